/*
 * Stand-in for the maker's security SDK (a sign-in service that can't be had here):
 * not the product, only what the community client calls. See README.md.
 */
package com.garderen.shared.security.notary;

import java.util.LinkedHashMap;
import java.util.Map;

/** An outgoing request; the notary puts its signature into the query-string parameters. */
public class BaseHTTPOutboundRequest {
	private final Map<String, String> queryStringParams = new LinkedHashMap<String, String>();

	public Map<String, String> getQueryStringParams() {
		return queryStringParams;
	}
}
