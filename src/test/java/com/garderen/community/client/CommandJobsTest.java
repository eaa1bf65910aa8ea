/*
 * Tests single commands, a batch of commands and finding or creating the remote object of an
 * external entity, all through alice's service. job6 shows RemoteObjectQueryCreate creating a
 * missing object and reading it back through the redirect, and that an object made by createRO is
 * found again by entity. job7 chains several commands where later ones use oids returned by
 * earlier ones, and involves bob as the second party of friend and site requests. job8 builds one
 * request parameter map that MultiCommandAction splits into numbered commands.
 */
package com.garderen.community.client;

import static com.garderen.community.client.StandIn.execute;
import static com.garderen.community.client.StandIn.get;
import static com.garderen.community.client.StandIn.service;
import static com.garderen.community.client.StandIn.xpath;
import static org.junit.Assert.assertEquals;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.CreateNewAction;
import com.garderen.community.client.services.dataservice.GenericAction;
import com.garderen.community.client.services.dataservice.ManageFriendsAction;
import com.garderen.community.client.services.dataservice.ManageSiteMembershipAction;
import com.garderen.community.client.services.dataservice.ManageSitesAction;
import com.garderen.community.client.services.dataservice.ModifyObjectAction;
import com.garderen.community.client.services.dataservice.MultiCommandAction;
import com.garderen.community.client.services.dataservice.MultiCommandActionData;
import com.garderen.community.client.services.dataservice.NativeObjectQuery;
import com.garderen.community.client.services.dataservice.RemoteObjectActionData;
import com.garderen.community.client.services.dataservice.RemoteObjectQueryCreate;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.util.NVPair;
import com.garderen.community.client.services.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 6 to 8: the remote object of an entity, single commands and a batch of commands. */
public class CommandJobsTest {

	/**
	 * Set once in startStandIn and shared by all three tests.
	 */
	private static CommunityDataServiceIf alice;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
		alice = service("alice");
	}

	@Test
	public void job6_findsOrCreatesTheRemoteObjectOfAnEntity() throws Exception {
		RemoteObjectEntity account = new RemoteObjectEntity("acct-6", "Acme", "crm", "crm1", "realm1", "account");
		// The first lookup answers 404, so CreateNewAction runs; as doGetRedirect is true, the
		// object named by the redirect oid is fetched, which is why the answer is the object
		// itself with code 200.
		Response made = alice.query(new RemoteObjectQueryCreate(account, new CreateNewAction(),
			new RemoteObjectActionData("Acme", "A customer", account), true));
		assertEquals(200, made.getResponseCode());
		assertEquals("RemoteObject", xpath(made, "//@type"));
		assertEquals("A customer", xpath(made, "//attribute[@name='description']"));
		assertEquals("account", xpath(made, "//attribute[@name='extObjType']"));

		// This entity has no name and no type; the name comes from the pair given to createRO
		// instead.
		RemoteObjectEntity order = new RemoteObjectEntity("order-6", null, "erp", "erp1", "realm1", null);
		Response created = alice.getClientService().createRO(order, new NVPair[] { new NVPair("name", "Order 6") });
		String oid = Util.getRedirectOid(created);
		// Looking the entity up through a NativeObject must give back, as the response key, the
		// same oid that createRO's redirect named.
		assertEquals(oid, alice.query(new NativeObjectQuery(new NativeObject(order, "RemoteObject", null))).getKey());
		assertEquals("Order 6", xpath(get(alice, oid), "//@name"));
		// A NativeObject built after the setter carries the new domain under
		// RemoteObjectEntity.DOMAIN.
		order.setExternalObjectDomain("dom6");
		assertEquals("dom6", new NativeObject(order, "RemoteObject", null).getValues().get(RemoteObjectEntity.DOMAIN));
	}

	@Test
	public void job7_runsSingleCommands() throws Exception {
		CommunityDataServiceIf bob = service("bob");
		// The helper takes alternating names and values, here type Folder and name Commands.
		String folder = Util.getRedirectOid(execute(alice, new CreateNewAction(), "type", "Folder", "name", "Commands"));
		// GenericAction with the command name CreateNewObject does the same job as
		// CreateNewAction; the object pair puts the forum in the folder.
		String forum = Util.getRedirectOid(execute(alice, new GenericAction("CreateNewObject"), "type", "Forum", "name", "F", "object", folder));
		// One modify command both renames the forum and sets its topic attribute, as the two
		// checks below show.
		execute(alice, new ModifyObjectAction(), "object", forum, "name", "Renamed", "topic", "news");
		Response renamed = get(alice, forum);
		assertEquals("Renamed", xpath(renamed, "//@name"));
		assertEquals("news", xpath(renamed, "//attribute[@name='topic']"));

		// Friendship takes two steps: alice initiates and bob accepts, after which bob's friend
		// list holds alice and no pending request is left.
		execute(alice, new ManageFriendsAction(), "action", ManageFriendsAction.ActionParam.INITIATE, "username", "bob");
		Response friends = execute(bob, new ManageFriendsAction(), "action", ManageFriendsAction.ActionParam.ACCEPT, "username", "alice");
		assertEquals("alice", xpath(friends, "//friends/user/@name"));
		assertEquals("0", xpath(friends, "count(//pendingfriends/user)"));

		// alice asks for bob to join site s7 in domain d7; the answer reports the membership and
		// the user name.
		Response joined = execute(alice, new ManageSiteMembershipAction(), "action", ManageSiteMembershipAction.ActionParam.JOIN,
			"siteid", "s7", "domainid", "d7", "username", "bob");
		assertEquals("true", xpath(joined, "//@member"));
		assertEquals("bob", xpath(joined, "//@username"));

		// CREATE answers with a redirect to the new blog, whose oid the MODIFY command then uses
		// to rename it.
		String blog = Util.getRedirectOid(execute(alice, new ManageSitesAction(), "action", ManageSitesAction.ActionParam.CREATE,
			"type", "Blog", "name", "Site blog", "object", folder));
		execute(alice, new ManageSitesAction(), "action", ManageSitesAction.ActionParam.MODIFY, "object", blog, "name", "Our blog");
		assertEquals("Our blog", xpath(get(alice, blog), "//@name"));
		assertEquals(folder, xpath(get(alice, blog), "//@parent"));
	}

	@Test
	public void job8_runsABatchOfCommandsFromARequestsParameters() throws Exception {
		// A LinkedHashMap keeps the insertion order, so command 1 comes before command 2. Keys
		// with the cmd_ prefix split into number, command and parameter:
		// cmd_2_CreateNewObject_parent is parameter parent of command 2, CreateNewObject.
		// cmd_antisamy-filtered has no number and turns up as an attribute on the forum, and page
		// lacks the prefix.
		Map params = new LinkedHashMap();
		params.put("cmd_antisamy-filtered", new String[] { "true" });
		params.put("cmd_1_CreateNewObject_type", new String[] { "Folder" });
		params.put("cmd_1_CreateNewObject_name", new String[] { "Batch" });
		params.put("cmd_1_CreateNewObject_logicalName", new String[] { "batch#folder" });
		params.put("cmd_2_CreateNewObject_type", new String[] { "Forum" });
		params.put("cmd_2_CreateNewObject_name", new String[] { "In batch" });
		// The parent is given by the logical name that command 1 set, so command 1 has to run
		// first.
		params.put("cmd_2_CreateNewObject_parent", new String[] { "batch#folder" });
		params.put("page", new String[] { "not a command" });

		// The answer of the last command is returned, so its redirect names the forum made by
		// command 2.
		Response last = alice.execute(new MultiCommandAction(), new MultiCommandActionData(params, "cmd_"));
		Response forum = get(alice, Util.getRedirectOid(last));
		assertEquals("In batch", xpath(forum, "//@name"));
		assertEquals("true", xpath(forum, "//attribute[@name='antisamy-filtered']"));
		assertEquals("Batch", xpath(get(alice, xpath(forum, "//@parent")), "//@name"));
	}
}
