package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.util.HeaderData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.httpclient.HttpMethod;

/**
 * The answer of the community server to a request: its code, headers and body.
 * A streamed body keeps its connection until releaseConnection is called.
 */
public class Response {

	private String key;

	private byte[] data;

	private InputStream dataStream;

	private HeaderData[] responseHeaders;

	private int responseCode;

	private HttpMethod method;

	/**
	 * A buffered body with no connection behind it, so releaseConnection does nothing.
	 */
	public Response(String key, byte[] data, HeaderData[] headers, int code) {
		this.key = key;
		this.data = data;
		this.responseHeaders = headers;
		this.responseCode = code;
	}

	/**
	 * A streamed body: data stays null, so getData returns null. The method is kept so that
	 * releaseConnection can free its connection.
	 */
	public Response(String key, InputStream data, HeaderData[] headers, int code, HttpMethod method) {
		this(key, null, headers, code);
		this.dataStream = data;
		this.method = method;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public HeaderData[] getResponseHeaders() {
		return responseHeaders;
	}

	/**
	 * @return the body as UTF-8 text, or null when there is none or it is streamed
	 */
	public String getData() {
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	/**
	 * @param name the name of the header, case ignored
	 * @return the values of the header, or null when the response has none
	 */
	public String getHeader(String name) {
		// The first header whose name matches wins.
		for (int i = 0; i < responseHeaders.length; i++) {
			if (responseHeaders[i].getName().equalsIgnoreCase(name))
				return responseHeaders[i].getStringValues();
		}
		return null;
	}

	/**
	 * @return the streamed body, or the body as a stream
	 */
	public InputStream getDataInputStream() {
		// A buffered body gives a fresh stream on each call. A streamed body gives the same stream
		// every time.
		if (dataStream == null && data != null)
			return new ByteArrayInputStream(data);
		return dataStream;
	}

	/**
	 * Releases the connection of a streamed body.
	 */
	public void releaseConnection() {
		// A no-op for buffered responses, so it is always fine to call.
		if (method != null)
			method.releaseConnection();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
