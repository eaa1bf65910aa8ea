/*
 * Starts one CommunityServer per JVM and writes a temporary settings file naming four systems that
 * point at it. It then sets the vgnCommSvcsConfig system property to that file, so the client
 * factories read it. Tests call start first, then make services and use create, execute, get and
 * xpath. Every test class in the JVM shares this one server and its objects.
 */
package com.garderen.community.client;

import static org.junit.Assert.assertEquals;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.dataservice.Action;
import com.garderen.community.client.services.dataservice.CommunityDataServiceFactory;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.CreateNewAction;
import com.garderen.community.client.services.dataservice.NativeObjectQuery;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.dataservice.SimpleActionData;
import com.garderen.community.client.services.dataservice.xcal.util.XCALUtil;
import com.garderen.community.client.services.security.BasicAuthSecurityHandler;
import com.garderen.community.client.services.security.VssSecurityHandler;
import com.garderen.community.client.services.util.Util;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CommunityServer;

/**
 * Starts the community server stand-in in this JVM and points the settings file at it:
 * communityServer1 (Basic), communityServerVss (VSS), communityServerWrongKey (VSS, a key the
 * stand-in does not hold) and unreachable (a closed port).
 */
public class StandIn {
	/**
	 * The server checks signatures with this key; communityServerVss signs with the same key,
	 * communityServerWrongKey with a different one.
	 */
	public static final String VSS_KEY = "test-vss-key";

	/**
	 * Null until the first start; start is synchronized, so only one server is ever made.
	 */
	private static CommunityServer server;

	/**
	 * Only the first call writes settings; later calls ignore extraSettings and return the
	 * existing server.
	 */
	public static synchronized CommunityServer start(String... extraSettings) throws IOException {
		if (server == null) {
			// Port 0 lets the system pick a free port, and server.getPort() reports the one
			// chosen.
			server = new CommunityServer(0, VSS_KEY);
			int closedPort;
			// Binds a free port and closes it at once, so the "unreachable" system points at a
			// port nothing listened on when the file was written.
			try (ServerSocket socket = new ServerSocket(0)) {
				closedPort = socket.getLocalPort();
			}
			// After "=" come type, system id, host, port, get prefix and post prefix; the handler
			// class is appended as the seventh field, followed by optional name=value extras. For
			// example:
			// "communityServer1=community,cs1,localhost,<port>,/xapi/,/xapi/,<BasicAuthSecurityHandler
			// class>".
			String system = "=community,cs1,localhost," + server.getPort() + ",/xapi/,/xapi/,";
			List<String> lines = new ArrayList<>(Arrays.asList(
				"communityServer1" + system + BasicAuthSecurityHandler.class.getName(),
				"communityServerVss" + system + VssSecurityHandler.class.getName() + ",vssKey=" + VSS_KEY,
				"communityServerWrongKey" + system + VssSecurityHandler.class.getName() + ",vssKey=other-key",
				"unreachable=community,cs1,localhost," + closedPort + ",/xapi/,/xapi/," + BasicAuthSecurityHandler.class.getName()));
			lines.addAll(Arrays.asList(extraSettings));
			File settings = File.createTempFile("vgncommsvcs", ".properties");
			settings.deleteOnExit();
			Files.write(settings.toPath(), lines);
			// The property names the file only after it is fully written.
			System.setProperty("vgnCommSvcsConfig", settings.getPath());
		}
		return server;
	}

	/**
	 * Every user signs in to the Basic system with the same password, "secret".
	 */
	public static CommunityDataServiceIf service(String user) {
		return CommunityDataServiceFactory.getInstance().createCommunityDataService("communityServer1", user, "secret");
	}

	/** Executes the action with the name/value parameters that have a value. */
	public static Response execute(CommunityDataServiceIf service, Action action, String... params) {
		// params come in name/value pairs, so their count must be even; an odd count reads past
		// the end and throws.
		SimpleActionData data = new SimpleActionData();
		for (int i = 0; i < params.length; i += 2)
			if (params[i + 1] != null)
				data.addParam(params[i], params[i + 1]);
		return service.execute(action, data);
	}

	/** Creates an object of the type, with its name, parent and the other name/value parameters; answers its oid. */
	public static String create(CommunityDataServiceIf service, String type, String name, String parent, String... more) {
		// The parent goes in as "object"; a null parent is dropped by execute, so top-level
		// objects need no special case.
		List<String> params = new ArrayList<>(Arrays.asList("type", type, "name", name, "object", parent));
		params.addAll(Arrays.asList(more));
		Response response = execute(service, new CreateNewAction(), params.toArray(new String[0]));
		assertEquals(301, response.getResponseCode());
		// The oid is taken from the redirect Location, as UtilTest shows: ".../folder-1.0.7" gives
		// "1.0.7".
		return Util.getRedirectOid(response);
	}

	public static Response get(CommunityDataServiceIf service, String oid) {
		return service.query(new NativeObjectQuery(new NativeObject(oid, null, null)));
	}

	public static String xpath(Response response, String xpath) throws Exception {
		// Answers the XPath result as a string, so count() comes back as text such as "2".
		return XCALUtil.parseResponse(response, xpath);
	}
}
