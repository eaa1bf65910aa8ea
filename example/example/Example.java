/*
 * An example caller of the library, not part of its API: runs a few jobs against the community
 * server stand-in with the sample settings (see README.md).
 */
package example;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.dataservice.ActivityFeedQuery;
import com.garderen.community.client.services.dataservice.CommunityDataServiceFactory;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.CreateNewAction;
import com.garderen.community.client.services.dataservice.FileQuery;
import com.garderen.community.client.services.dataservice.NewUploadAction;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.dataservice.SimpleActionData;
import com.garderen.community.client.services.dataservice.UploadActionData;
import com.garderen.community.client.services.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class Example {

	public static void main(String[] args) throws IOException {
		// Every later call goes through this service, made from a server key, a user name and a
		// password.
		CommunityDataServiceIf service =
			CommunityDataServiceFactory.getInstance().createCommunityDataService("communityServer1", "alice", "secret");

		// The forum is created inside the folder, so the folder's oid must exist first.
		String folder = create(service, "Folder", "Example folder", null);
		String forum = create(service, "Forum", "Example forum", folder);
		System.out.println("Made folder " + folder + " and forum " + forum + " in it");

		byte[] bytes = "Hello from the example".getBytes(StandardCharsets.UTF_8);
		// The size must be the byte count, here 22 for this ASCII text, and the object parameter
		// places the document in the folder.
		UploadActionData upload = new UploadActionData(new HashMap());
		upload.setInputStream(new ByteArrayInputStream(bytes));
		upload.setSize(bytes.length);
		upload.setName("hello.txt");
		upload.setContentType("text/plain");
		upload.addParam("object", folder);
		String document = Util.getRedirectOid(service.execute(new NewUploadAction(), upload));
		// The file body comes back as a stream, and releaseConnection sits in finally so the
		// connection is released even when reading fails.
		Response file = service.query(new FileQuery(document));
		try {
			System.out.println("Uploaded document " + document + ", read back: "
				+ new String(file.getDataInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} finally {
			file.releaseConnection();
		}

		// Asking for the children of the folder by oid and type lists the forum and the uploaded
		// document.
		Response children = service.getClientService().getObject(new NativeObject(folder, "Folder", null), "children", null);
		System.out.println("Children of the folder: " + children.getData());
		System.out.println("Activity feed: " + service.query(new ActivityFeedQuery()).getData());
	}

	/**
	 * Returns the oid named by the redirect of the create answer; with a null parent no object
	 * parameter is sent.
	 */
	private static String create(CommunityDataServiceIf service, String type, String name, String parent) {
		SimpleActionData data = new SimpleActionData();
		data.addParam("type", type);
		data.addParam("name", name);
		if (parent != null)
			data.addParam("object", parent);
		return Util.getRedirectOid(service.execute(new CreateNewAction(), data));
	}
}
