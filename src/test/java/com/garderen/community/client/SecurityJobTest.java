/*
 * Checks that objects created under Basic auth (communityServer1) and under URL signing
 * (communityServerVss) are owned by the user the service was made for. A system signing with a key
 * the server doesn't hold must be refused.
 */
package com.garderen.community.client;

import static com.garderen.community.client.StandIn.create;
import static com.garderen.community.client.StandIn.get;
import static com.garderen.community.client.StandIn.service;
import static com.garderen.community.client.StandIn.xpath;
import static org.junit.Assert.assertEquals;

import com.garderen.community.client.services.dataservice.CommunityDataServiceFactory;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 12: requests authenticated by an Authorization header or by a signed URL. */
public class SecurityJobTest {

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
	}

	@Test
	public void job12_authenticatesRequestsAsTheServicesUser() throws Exception {
		CommunityDataServiceIf alice = service("alice");
		assertEquals("alice", xpath(get(alice, create(alice, "Folder", "Basic", null)), "//@owner"));

		CommunityDataServiceFactory factory = CommunityDataServiceFactory.getInstance();
		// This overload takes no real password (null); the signing system is expected to identify
		// carol without one.
		CommunityDataServiceIf carol = factory.createCommunityDataService("communityServerVss", "carol", null);
		String signed = create(carol, "Folder", "Signed", null);
		assertEquals("carol", xpath(get(alice, signed), "//@owner"));

		CommunityDataServiceIf forger = factory.createCommunityDataService("communityServerWrongKey", "carol", null);
		// communityServerWrongKey signs with "other-key", so even reading an existing object gets
		// 403.
		assertEquals(403, get(forger, signed).getResponseCode());
	}
}
