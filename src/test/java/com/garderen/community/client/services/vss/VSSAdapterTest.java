/*
 * Checks how VSSAdapter.signUrl adds the signature for a user, and the domain and realm it may
 * add, to a URL.
 */
package com.garderen.community.client.services.vss;

import static org.junit.Assert.assertEquals;

import com.garderen.shared.security.config.ConfigurationAdapter;

import org.junit.Test;

public class VSSAdapterTest {

	// HMAC-SHA256 of "The quick brown fox jumps over the lazy dog" with the key "key"
	private static final String SIGNED = "?vssuser=The+quick+brown+fox+jumps+over+the+lazy+dog"
			+ "&vsssig=f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8";

	private static final String USER = "The quick brown fox jumps over the lazy dog";

	@Test
	public void signsTheUrlForTheUserWithDomainAndRealmOnce() {
		VSSAdapter adapter = new VSSAdapter();
		// The adapter's key feeds the configuration that signUrl is given below.
		adapter.setM_vsskey("key");
		ConfigurationAdapter config = adapter.getConfigAdaptor();

		// With no "?" in the URL the signature starts the query, and spaces in the user become
		// "+".
		assertEquals("/xapi/object-1" + SIGNED, VSSAdapter.signUrl("/xapi/object-1", USER, config));
		assertEquals("/x" + SIGNED + "&domain=d+1&authrealm=r", VSSAdapter.signUrl("/x", USER, "d 1", "r", config));
		// The URL already has a query, so the signature joins with "&". Its authrealm is kept and
		// "r" is not added a second time.
		assertEquals("/x?authrealm=r0" + SIGNED.replace('?', '&'), VSSAdapter.signUrl("/x?authrealm=r0", USER, null, "r", config));
	}
}
