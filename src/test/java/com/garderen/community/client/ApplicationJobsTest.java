/*
 * Tests that the admin service creates applications and collections for a remote entity, a social
 * group and a site, and that bob can add an application to a collection open to end users.
 * startStandIn runs once and builds a template folder with a Wiki child, which every application
 * create action below receives by oid. Each test reads objects back with get and xpath and climbs
 * the tree with parentOf, so most placement checks compare grandparents. job11 also deletes a
 * group application and expects both its workspace and the application to answer 404.
 */
package com.garderen.community.client;

import static com.garderen.community.client.StandIn.create;
import static com.garderen.community.client.StandIn.get;
import static com.garderen.community.client.StandIn.service;
import static com.garderen.community.client.StandIn.xpath;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.dataservice.ApplicationChildCreateAction;
import com.garderen.community.client.services.dataservice.ApplicationCreateAction;
import com.garderen.community.client.services.dataservice.CommunityCollectionCreateAction;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.GroupApplicationCreateAction;
import com.garderen.community.client.services.dataservice.GroupApplicationDeleteAction;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.dataservice.SimpleActionData;
import com.garderen.community.client.services.dataservice.SiteApplicationCreateAction;
import com.garderen.community.client.services.dataservice.SubGroupCreateAction;
import com.garderen.community.client.services.util.Util;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 10 and 11: applications and collections of entities, groups and sites. */
public class ApplicationJobsTest {

	/**
	 * Shared by both tests and set once in startStandIn, so the tests rely on it being created
	 * before any test runs.
	 */
	private static CommunityDataServiceIf admin;

	private static String template;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
		admin = service("admin");
		// The Wiki child matters: job10 expects the application's children to include an object of
		// type Wiki, matching this child of the template.
		template = create(admin, "Folder", "Wiki template", null);
		create(admin, "Wiki", "Wiki", template);
	}

	/**
	 * Reads the parent attribute from the object's XML; nesting two calls climbs two levels, as in
	 * parentOf(parentOf(subgroup)).
	 */
	private static String parentOf(String oid) throws Exception {
		return xpath(get(admin, oid), "//@parent");
	}

	@Test
	public void job10_createsAnEntitysApplicationAndCollections() throws Exception {
		RemoteObjectEntity project = new RemoteObjectEntity("proj-10", "Project Ten", "pm", "pm1", "realm1", "project");
		// The action carries all its arguments, so it is executed with null action data; the
		// answer is a redirect whose oid names the new application.
		Response app = admin.execute(new ApplicationCreateAction(project, "wiki", template, "alice", "Project wiki", false), null);
		String appOid = Util.getRedirectOid(app);
		Response appObject = get(admin, appOid);
		assertEquals("Project wiki", xpath(appObject, "//@name"));
		assertEquals("alice", xpath(appObject, "//attribute[@name='manager']"));
		assertEquals("Wiki", xpath(admin.getClientService().getObject(
			new NativeObject(appOid, null, null), "children", null), "//@type"));

		Response collection = admin.execute(new CommunityCollectionCreateAction(project, "appcollection", "Apps", "wiki", true, false), null);
		String collectionOid = Util.getRedirectOid(collection);
		// The collection and the application share one parent, and that parent is named after the
		// entity ("Project Ten"), so both sit in one container for the entity.
		assertEquals(parentOf(appOid), parentOf(collectionOid));
		assertEquals("Project Ten", xpath(get(admin, parentOf(appOid)), "//@name"));
		Response folder = get(admin, collectionOid);
		// The collection kind and the end-user flag passed to the action are stored as folder
		// attributes; the true flag here is what job11 relies on for bob.
		assertEquals("appcollection", xpath(folder, "//attribute[@name='ITS_FolderType']"));
		assertEquals("true", xpath(folder, "//attribute[@name='ITS_CollectionEndUserAllowed']"));
	}

	@Test
	public void job11_managesGroupAndSiteApplications() throws Exception {
		String group = create(admin, "SocialGroup", "Hikers", null);
		SimpleActionData subgroupData = new SimpleActionData();
		subgroupData.addParam("name", "Weekend hikers");
		String subgroup = Util.getRedirectOid(admin.execute(new SubGroupCreateAction(group, "Subgroups", false), subgroupData));
		assertEquals("SocialGroup", xpath(get(admin, subgroup), "//@type"));
		// The subgroup's parent is an intermediate object whose own parent is the group, so the
		// group is two levels up.
		assertEquals(group, parentOf(parentOf(subgroup)));
		// For this parent oid the action returns null rather than throwing.
		assertNull(admin.execute(new SubGroupCreateAction("1.0.999999", "Subgroups", false), subgroupData));

		String groupApp = Util.getRedirectOid(admin.execute(new GroupApplicationCreateAction(group, "wiki", template, "Group wiki", false), null));
		assertEquals("Wiki", xpath(get(admin, groupApp), "//@type"));
		assertEquals(group, parentOf(parentOf(groupApp)));

		// The extra pair gives the site the logical name dom#site1; the site action below gets
		// "dom" and "site1" and still places the application two levels under this site.
		String site = create(admin, "Site", "Site one", null, "logicalName", "dom#site1");
		String siteApp = Util.getRedirectOid(admin.execute(new SiteApplicationCreateAction("dom", "site1", "wiki", template, "Site wiki", false), null));
		assertEquals(site, parentOf(parentOf(siteApp)));

		// The workspace is the application's parent; deleting it answers with a redirect to the
		// group, and afterwards both the workspace and the application answer 404.
		String workspace = parentOf(groupApp);
		Response deleted = admin.execute(new GroupApplicationDeleteAction(group, workspace, "wiki", false), null);
		assertEquals(group, Util.getRedirectOid(deleted));
		assertEquals(404, get(admin, workspace).getResponseCode());
		assertEquals(404, get(admin, groupApp).getResponseCode());

		// bob may add an application to a collection that allows end users
		RemoteObjectEntity club = new RemoteObjectEntity("club-11", "Club", "pm", "pm1", "realm1", "club");
		String collection = Util.getRedirectOid(admin.execute(new CommunityCollectionCreateAction(club, "appcollection", "Apps", "wiki", true, false), null));
		CommunityDataServiceIf bob = service("bob");
		// bob's own service runs the action, with the admin client service passed in as its last
		// argument.
		Response bobsApp = bob.execute(new ApplicationChildCreateAction(collection, template, "bob", "bob", "Bob's wiki", "Trails", "maps",
			admin.getClientService()), null);
		Response app = get(bob, Util.getRedirectOid(bobsApp));
		assertEquals("maps", xpath(app, "//attribute[@name='tags']"));
		assertEquals("Trails", xpath(app, "//attribute[@name='description']"));
		// bob's application ends up two levels under the collection, like the group and site
		// applications above.
		assertEquals(collection, parentOf(parentOf(Util.getRedirectOid(bobsApp))));
	}
}
