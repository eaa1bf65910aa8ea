package com.garderen.community.client.services.util;

import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Times nested calls per thread: push starts a timer, pop ends the latest one
 * and logs the elapsed time at debug level.
 */
public class TimerStack {
	static final Log logger = LogFactory.getLog(TimerStack.class);

	private static final ThreadLocal<Deque<Long>> starts = ThreadLocal.withInitial(ArrayDeque::new);

	public static void push(String label) {
		starts.get().push(System.currentTimeMillis());
	}

	public static void pop(String label) {
		Long start = starts.get().poll();
		if (start != null && logger.isDebugEnabled())
			logger.debug(label + " took " + (System.currentTimeMillis() - start) + " ms");
	}
}
