/*
 * Checks that the broker singleton passes object changes to the listener registered for each oid
 * and to a default listener. It also checks that a deregistered oid stops hearing, that the same
 * broker works again after a shutdown, and that removing all queries silences it. Each change is a
 * rename made through alice's service. Three queues collect what each listener receives, and the
 * test polls them with timeouts. The steps must run in this order, because each one relies on the
 * registrations left by the one before.
 */
package com.garderen.community.client;

import static com.garderen.community.client.StandIn.create;
import static com.garderen.community.client.StandIn.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.ModifyObjectAction;
import com.garderen.community.client.services.dataservice.streaming.CommunityRequestBroker;

import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Job 13: push notifications of changed objects to the listeners registered for them. */
public class PushNotificationJobTest {

	/**
	 * Success is a 301 reply, the same code StandIn.create expects.
	 */
	private static void rename(CommunityDataServiceIf service, String oid, String name) {
		assertEquals(301, StandIn.execute(service, new ModifyObjectAction(), "object", oid, "name", name).getResponseCode());
	}

	@Test
	public void job13_dispatchesNotificationsToRegisteredListeners() throws Exception {
		StandIn.start();
		CommunityDataServiceIf alice = service("alice");
		String watched = create(alice, "Folder", "Watched", null);
		String marker = create(alice, "Folder", "Marker", null);
		// These queues are thread-safe, so listener calls from whichever thread the broker uses
		// can add entries while the test polls.
		BlockingQueue<String> watchedUpdates = new LinkedBlockingQueue<>();
		BlockingQueue<String> markerUpdates = new LinkedBlockingQueue<>();
		BlockingQueue<String> allUpdates = new LinkedBlockingQueue<>();

		// the broker starts with its class and opens its stream in the background
		CommunityRequestBroker broker = CommunityRequestBroker.getInstance();
		// The default listener records only the id, so the check near the end just looks for both
		// oids.
		broker.setDefaultListener((id, xml) -> allUpdates.add(id));
		// The id and the XML are joined with a space, so the first assertion can check the id and
		// the collab-object element for that oid in one string.
		broker.registerQuery(watched, (id, xml) -> watchedUpdates.add(id + " " + xml));
		broker.registerQuery(marker, (id, xml) -> markerUpdates.add(xml));
		String update = null;
		// The stream may not be open yet, so the test renames up to 50 times, with a distinct name
		// each time ("Watched 0", "Watched 1", …). Each try waits 200 ms, about 10 seconds in all,
		// and the loop stops at the first update.
		for (int i = 0; update == null && i < 50; i++) {
			rename(alice, watched, "Watched " + i);
			update = watchedUpdates.poll(200, TimeUnit.MILLISECONDS);
		}
		assertTrue(update, update.startsWith(watched + " <collab-object oid=\"" + watched + "\""));
		assertTrue(update, update.contains("name=\"Watched "));

		broker.deregisterQuery(new String[] { watched });
		rename(alice, watched, "Unwatched");
		rename(alice, marker, "Still watched");
		// An update arriving for marker shows the stream is still delivering, so the check that
		// "Unwatched" never arrived means something.
		assertTrue(markerUpdates.poll(10, TimeUnit.SECONDS).contains("Still watched"));
		Thread.sleep(300);
		// toString covers every queued entry, including the earlier "Watched i" ones.
		assertFalse(watchedUpdates.toString().contains("Unwatched"));
		assertTrue(allUpdates.contains(watched) && allUpdates.contains(marker));

		// a broker that was shut down starts again with getInstance
		Method shutdown = CommunityRequestBroker.class.getDeclaredMethod("shutdown");
		shutdown.setAccessible(true);
		shutdown.invoke(broker);
		rename(alice, marker, "While shut down");
		Thread.sleep(1000);
		// The same object comes back, so the listeners registered before the shutdown still apply
		// in the loop below.
		assertSame(broker, CommunityRequestBroker.getInstance());
		String resumed = null;
		for (int i = 0; resumed == null && i < 50; i++) {
			rename(alice, marker, "Resumed " + i);
			resumed = markerUpdates.poll(200, TimeUnit.MILLISECONDS);
		}
		assertTrue(resumed, resumed.contains("Resumed"));

		// After this call the marker listener must get nothing; the one-second wait gives a late
		// delivery time to appear.
		broker.deRegisterAllQueries();
		rename(alice, marker, "Silent");
		Thread.sleep(1000);
		assertFalse(markerUpdates.toString().contains("Silent"));
	}
}
