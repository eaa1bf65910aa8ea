/*
 * Runs jobs 1 to 5 against the server StandIn starts, reading objects back as XML and checking
 * them with XPath through StandIn.xpath. Extra settings passed to StandIn.start add a socket
 * timeout, a per-host connection cap and a custom HTTP configuration class. StandIn writes
 * settings only on its first start in the JVM, so these extras apply only if this class starts it
 * first. The server keeps objects between tests. Each test therefore makes its own folders, sites
 * or domains, so that counts and searches see only its own objects.
 */
package com.garderen.community.client;

import static com.garderen.community.client.StandIn.create;
import static com.garderen.community.client.StandIn.get;
import static com.garderen.community.client.StandIn.service;
import static com.garderen.community.client.StandIn.xpath;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.dataservice.ActivityFeedQuery;
import com.garderen.community.client.services.dataservice.AutonomySearchQuery;
import com.garderen.community.client.services.dataservice.BasicQuery;
import com.garderen.community.client.services.dataservice.CommunityDataServiceFactory;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.CreateNewAction;
import com.garderen.community.client.services.dataservice.DomainQuery;
import com.garderen.community.client.services.dataservice.ManageSiteMembershipAction;
import com.garderen.community.client.services.dataservice.ModifyObjectAction;
import com.garderen.community.client.services.dataservice.NativeObjectQuery;
import com.garderen.community.client.services.dataservice.NativeSearchQuery;
import com.garderen.community.client.services.dataservice.RemoteObjectActionData;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.dataservice.UserProfileQuery;
import com.garderen.community.client.services.dataservice.UserProfileTemplateQuery;
import com.garderen.community.client.services.dataservice.ValidateSiteMembershipQuery;
import com.garderen.community.client.services.util.Util;
import com.garderen.community.client.systemconfig.HttpConfiguration;
import com.garderen.community.client.systemconfig.HttpConfigurationFactory;
import com.garderen.community.client.systemconfig.HttpConfigurationIf;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1 to 5: connect, read one object, list and search, the activity feed, profiles and membership. */
public class ReadJobsTest {

	/** A caller's own HTTP configuration, named by customHttpConfigurationClass. */
	public static class CallersHttpConfiguration extends HttpConfiguration {
	}

	/**
	 * The one service every test shares, made once after the server starts.
	 */
	private static CommunityDataServiceIf alice;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Each extra setting becomes one name=value line, appended after the system lines in the
		// settings file.
		StandIn.start("http.socket.timeout=4321", "http.connection-manager.max-per-host=7", "customHttpConfigurationClass=" + CallersHttpConfiguration.class.getName());
		alice = service("alice");
	}

	@Test
	public void job1_configuresSystemsAndConnectsAsAUser() throws Exception {
		CommunityDataServiceFactory factory = CommunityDataServiceFactory.getInstance();
		// This overload puts its second argument into the user's auth realm, as the first
		// assertion checks. The five- and six-argument forms also pass a request domain, "req1".
		CommunityDataServiceIf realm = factory.createCommunityDataService("communityServer1", "realm1", "bob", "pw");
		CommunityDataServiceIf domain = factory.createCommunityDataService("communityServer1", "dom1", "carol", "pw", "req1");
		CommunityDataServiceIf all = factory.createCommunityDataService("communityServerVss", "dom1", "realm1", "dave", "pw", "req1");
		assertEquals("realm1", realm.getClientService().getUserAuthRealm());
		assertEquals("bob", xpath(get(realm, create(realm, "Folder", "B", null)), "//@owner"));
		// dave's folder is created in domain req1, so it is the one activity carol's domain-scoped
		// feed returns.
		assertEquals("dave", xpath(get(all, create(all, "Folder", "D", null, "domainid", "req1")), "//@owner"));
		// carol's folder gets no domainid, so it stays outside req1. Her scoped feed leaves it
		// out, while alice's unscoped feed below counts it once.
		create(domain, "Folder", "C", null);

		// the request domain is added to every query: carol sees only the activity in domain req1
		Response feed = domain.query(new ActivityFeedQuery());
		assertEquals("1", xpath(feed, "count(//activity)"));
		assertEquals("dave", xpath(feed, "//activity/@user"));
		assertEquals("1", xpath(alice.query(new ActivityFeedQuery()), "count(//activity[@user='carol'])"));

		// The factory is expected to return an instance of the class named by
		// customHttpConfigurationClass. That instance should apply http.socket.timeout (4321) to
		// the client and max-per-host (7) to the connection manager.
		HttpConfigurationIf http = HttpConfigurationFactory.getInstance().getHttpConfiguration();
		assertTrue(http instanceof CallersHttpConfiguration);
		HttpClient client = new HttpClient();
		http.configureClient(client);
		assertEquals(4321, client.getParams().getSoTimeout());
		MultiThreadedHttpConnectionManager mgr = new MultiThreadedHttpConnectionManager();
		http.configureConnectionManager(mgr);
		assertEquals(7, mgr.getParams().getDefaultMaxConnectionsPerHost());
	}

	@Test
	public void job2_readsOneObject() throws Exception {
		String folder = create(alice, "Folder", "Reading", null);
		String forum = create(alice, "Forum", "Talk", folder);
		String event = create(alice, "Event", "Party", folder);
		String domain = create(alice, "Domain", "Home", null);
		// The remote object is created with CreateNewAction and RemoteObjectActionData. Its oid is
		// read from the 301 redirect, and a forum is then made under it.
		RemoteObjectEntity account = new RemoteObjectEntity("acct-1", "Acme", "crm", "crm1", "realm1", "account");
		String ro = Util.getRedirectOid(alice.execute(new CreateNewAction(), new RemoteObjectActionData("Acme", null, account)));
		String roForum = create(alice, "Forum", "Acme talk", ro);

		assertEquals(forum, get(alice, forum).getKey());
		// The second NativeObject argument is a type and the third a custom type. The event is
		// found by its custom type "ctd_event" alone.
		assertEquals("Talk", xpath(alice.query(new NativeObjectQuery(new NativeObject(forum, "Forum", null))), "//@name"));
		assertEquals("Party", xpath(alice.query(new NativeObjectQuery(new NativeObject(event, null, "ctd_event"))), "//@name"));
		// Addressing the remote entity with type "Forum" is expected to answer the forum created
		// under the remote object.
		assertEquals(roForum, alice.query(new NativeObjectQuery(new NativeObject(account, "Forum", null))).getKey());
		// BasicQuery takes a raw path of the form "type-oid", the shape URLMapper builds.
		assertEquals(forum, alice.query(new BasicQuery("forum-" + forum)).getKey());
		assertEquals("Home", xpath(alice.query(new DomainQuery(domain)), "//@name"));
		// getObject with the "parent" relation is expected to return the folder that holds the
		// forum.
		assertEquals(folder, alice.getClientService().getObject(new NativeObject(forum, "Forum", null), "parent", null).getKey());
	}

	@Test
	public void job3_listsAndSearches() throws Exception {
		String folder = create(alice, "Folder", "Listing", null);
		create(alice, "Forum", "Alpha talk", folder);
		create(alice, "Forum", "Beta talk", folder);
		create(alice, "Blog", "Notes", folder, "summary", "ALPHA notes");
		create(alice, "Forum", "Alpha elsewhere", null);

		// Scoped to the folder, the "forum" search finds the two forums in it, not "Alpha
		// elsewhere", which has no parent. "Beta talk" is expected second.
		Response forums = alice.query(new NativeSearchQuery(new NativeObject(folder, null, null), "forum"));
		assertEquals("2", xpath(forums, "count(//collab-object)"));
		assertEquals("Beta talk", xpath(forums, "//collab-object[2]/@name"));
		AutonomySearchQuery search = new AutonomySearchQuery(new NativeObject(folder, null, null));
		// The "alpha" search should match "Alpha talk" by name and the blog by its "ALPHA notes"
		// summary, ignoring case. "Alpha elsewhere" lies outside the folder, which leaves two hits
		// with "Notes" second.
		search.addAdditionalParam("search", "alpha");
		Response found = alice.query(search);
		assertEquals("2", xpath(found, "count(//collab-object)"));
		assertEquals("Notes", xpath(found, "//collab-object[2]/@name"));
	}

	@Test
	public void job4_readsTheActivityFeed() throws Exception {
		String folder = create(alice, "Folder", "Site folder", null, "siteid", "s4");
		create(alice, "Forum", "Site forum", folder, "siteid", "s4");
		create(alice, "Folder", "Other site", null, "siteid", "s5");
		StandIn.execute(alice, new ModifyObjectAction(), "object", folder, "tags", "news", "siteid", "s4");

		// Site s4 with only folder activities of the two kinds: the forum fails the type filter
		// and the s5 folder fails the site filter. Of the two left, the tagging is expected first
		// and the folder's other activity second.
		ActivityFeedQuery query = new ActivityFeedQuery("s4", null);
		query.addActivity("post", "folder");
		query.addActivity("tagged", "folder");
		Response feed = alice.query(query);
		assertEquals("2", xpath(feed, "count(//activity)"));
		assertEquals("tagged", xpath(feed, "//activity[1]/@action"));
		assertEquals(folder, xpath(feed, "//activity[2]/@oid"));
	}

	@Test
	public void job5_readsProfilesAndSiteMembership() throws Exception {
		// The second template differs only in site (s6), so the template query must match on both
		// domain and site to answer the first.
		String template = create(alice, "UserProfileTemplate", "Members", null, "domainid", "d5", "siteid", "s5");
		create(alice, "UserProfileTemplate", "Other members", null, "domainid", "d5", "siteid", "s6");

		assertEquals("alice", xpath(alice.query(new UserProfileQuery("alice", null)), "//collab-object[@type='UserProfile']/@name"));
		assertEquals(template, alice.query(new UserProfileTemplateQuery("d5", "s5")).getKey());
		ValidateSiteMembershipQuery membership = new ValidateSiteMembershipQuery("alice", "d5", "s5");
		// Membership is false until the JOIN action below, then true.
		assertEquals("false", xpath(alice.query(membership), "//@member"));
		StandIn.execute(alice, new ManageSiteMembershipAction(), "action", ManageSiteMembershipAction.ActionParam.JOIN,
			"siteid", "s5", "domainid", "d5");
		assertEquals("true", xpath(alice.query(new ValidateSiteMembershipQuery("alice", "d5", "s5")), "//@member"));
	}
}
