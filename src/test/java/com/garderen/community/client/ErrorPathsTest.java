/*
 * Tests the failure answers the jobs depend on: a query with no answer and an unreachable server
 * throw their own exceptions, and a refused child application throws while adding nothing. Other
 * cases show lookups finding rather than duplicating a remote object, and create calls returning
 * null or refusing empty values instead of throwing. All tests share alice's service, made once in
 * startStandIn.
 */
package com.garderen.community.client;

import static com.garderen.community.client.StandIn.create;
import static com.garderen.community.client.StandIn.service;
import static com.garderen.community.client.StandIn.xpath;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.dataservice.ActivityFeedQuery;
import com.garderen.community.client.services.dataservice.ApplicationChildCreateAction;
import com.garderen.community.client.services.dataservice.ApplicationCreateAction;
import com.garderen.community.client.services.dataservice.BasicQuery;
import com.garderen.community.client.services.dataservice.CommunityDataServiceFactory;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.CreateNewAction;
import com.garderen.community.client.services.dataservice.DomainQuery;
import com.garderen.community.client.services.dataservice.MultiUploadActionData;
import com.garderen.community.client.services.dataservice.RemoteObjectActionData;
import com.garderen.community.client.services.dataservice.RemoteObjectQueryCreate;
import com.garderen.community.client.services.exceptions.CCSConnectionException;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/** The error paths that the jobs rest on. */
public class ErrorPathsTest {

	private static CommunityDataServiceIf alice;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
		alice = service("alice");
	}

	@Test(expected = CCSErrorResponseException.class)
	public void aQueryWithoutAnAnswerThrows() {
		// A DomainQuery built with null gets no usable answer, which surfaces as
		// CCSErrorResponseException.
		alice.query(new DomainQuery(null));
	}

	@Test(expected = CCSConnectionException.class)
	public void anUnreachableServerThrows() {
		// A service for the "unreachable" server key fails on its first query with
		// CCSConnectionException.
		CommunityDataServiceFactory.getInstance().createCommunityDataService("unreachable", "alice", "pw")
			.query(new BasicQuery("object-1.0.1"));
	}

	@Test
	public void anApplicationChildNeedsThePermissionToAddApplications() throws Exception {
		String template = create(alice, "Folder", "Template", null);
		String collection = create(alice, "Folder", "Alice's apps", null);
		// alice's collection was made as a plain folder with no end-user flag, so bob's attempt
		// must throw; the catch then checks that the collection still has no children.
		try {
			service("bob").execute(new ApplicationChildCreateAction(collection, template, "bob", "bob", "Bob's app", "", "",
				alice.getClientService()), null);
			fail("bob may not add applications to alice's collection");
		} catch (CCSErrorResponseException expected) {
			assertEquals("0", xpath(alice.getClientService().getObject(new NativeObject(collection, null, null), "children", null),
				"count(//collab-object)"));
		}
	}

	@Test
	public void anExistingRemoteObjectIsFoundInsteadOfMadeAgain() throws Exception {
		RemoteObjectEntity account = new RemoteObjectEntity("acct-e", "Acme", "crm", "crm1", "realm1", "account");
		RemoteObjectActionData data = new RemoteObjectActionData("Acme", null, account);
		// On the second run the lookup does not answer 404, so the create action is skipped, the
		// same key comes back and only one stored object holds acct-e.
		String made = alice.query(new RemoteObjectQueryCreate(account, new CreateNewAction(), data, true)).getKey();
		assertEquals(made, alice.query(new RemoteObjectQueryCreate(account, new CreateNewAction(), data, true)).getKey());
		assertEquals("1", xpath(alice.query(new BasicQuery("remoteobject/")), "count(//attribute[. = 'acct-e'])"));
	}

	@Test
	public void anApplicationWhoseCloneFailsAnswersNull() {
		RemoteObjectEntity project = new RemoteObjectEntity("proj-e", "Project", "pm", "pm1", "realm1", "project");
		// With this template oid the action returns null instead of throwing.
		assertNull(alice.execute(new ApplicationCreateAction(project, "wiki", "9.9.9", "alice", "Wiki", false), null));
	}

	@Test
	public void emptyValuesAreRefused() {
		MultiUploadActionData files = new MultiUploadActionData(new HashMap());
		// A file with a null stream is dropped, so the list stays empty.
		files.addFile(null, 0, "none.txt", "text/plain");
		assertTrue(files.getFiles().isEmpty());

		ActivityFeedQuery query = new ActivityFeedQuery();
		// post with a null value is refused and returns false, while all is accepted with a null
		// value.
		assertFalse(query.addActivity("post", null));
		assertTrue(query.addActivity("all", null));

		RemoteObjectEntity noRealm = new RemoteObjectEntity("acct-x", null, "crm", "crm1", null, null);
		// With no realm the entity can't be sent, and createRO returns null.
		assertNull(alice.getClientService().createRO(noRealm, null));
	}
}
