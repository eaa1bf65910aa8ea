/*
 * Wraps an already open input stream, with a caller-supplied length and file name, as a
 * commons-httpclient multipart part source.
 */
package com.garderen.community.client.services.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.methods.multipart.PartSource;

public class StreamPartSource implements PartSource {
	private long length;

	private InputStream in;

	private String name;

	public StreamPartSource(long length, InputStream in, String name) {
		super();
		this.length = length;
		this.in = in;
		this.name = name;
	}

	public long getLength() {
		return this.length;
	}

	public String getFileName() {
		return this.name;
	}

	/**
	 * Returns the same stream on every call, so a second read continues from where the first
	 * stopped.
	 */
	public InputStream createInputStream() throws IOException {
		return this.in;
	}

}
