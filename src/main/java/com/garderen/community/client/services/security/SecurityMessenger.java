package com.garderen.community.client.services.security;

import java.util.Map;

/**
 * Carries the URL and the headers of a request through a SecurityHandler.
 */
public class SecurityMessenger {

	private Map headersMap;

	private String url;

	public SecurityMessenger(Map headers, String url) {
		this.headersMap = headers;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map getHeadersMap() {
		return headersMap;
	}
}
