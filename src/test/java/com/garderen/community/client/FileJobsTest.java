/*
 * Tests uploading and downloading files, first through the data service and then through
 * DownloadServlet in an embedded Jetty server. One upload goes into a new folder and is read back
 * with FileQuery, then a multi-file upload adds two more, and a native search checks all three
 * with their names and attributes. Last, a filter sets the request attributes DownloadServlet
 * reads, and the download must return the uploaded bytes and the document oid in a header.
 */
package com.garderen.community.client;

import static com.garderen.community.client.StandIn.create;
import static com.garderen.community.client.StandIn.service;
import static com.garderen.community.client.StandIn.xpath;
import static org.junit.Assert.assertEquals;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.FileQuery;
import com.garderen.community.client.services.dataservice.MultiUploadAction;
import com.garderen.community.client.services.dataservice.MultiUploadActionData;
import com.garderen.community.client.services.dataservice.NativeSearchQuery;
import com.garderen.community.client.services.dataservice.NewUploadAction;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.dataservice.UploadActionData;
import com.garderen.community.client.services.servlet.DownloadServlet;
import com.garderen.community.client.services.util.Util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 9: upload and download files, through the data service and through DownloadServlet. */
public class FileJobsTest {

	private static CommunityDataServiceIf alice;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
		alice = service("alice");
	}

	/**
	 * Closes the stream once its bytes are read, which also closes streams taken from a Response.
	 */
	private static byte[] read(InputStream in) throws Exception {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	@Test
	public void job9_uploadsAndDownloadsFiles() throws Exception {
		String folder = create(alice, "Folder", "Files", null);
		// The accented letter takes two bytes in UTF-8, so 18 characters give 19 bytes; setSize
		// gets the byte count, not the character count.
		byte[] report = "quarterly report \u00e9".getBytes(StandardCharsets.UTF_8);
		UploadActionData upload = new UploadActionData(new HashMap());
		upload.setInputStream(new ByteArrayInputStream(report));
		upload.setSize(report.length);
		upload.setName("report q1.txt");
		upload.setContentType("text/plain");
		upload.addParam("object", folder);
		// Extra parameters become attributes of the document; summary is checked through the
		// search below.
		upload.addParam("summary", "Q1");
		String document = Util.getRedirectOid(alice.execute(new NewUploadAction(), upload));

		Response file = alice.query(new FileQuery(document));
		// getHeader ignores case, so the lower-case name matches the server's header.
		assertEquals("text/plain", file.getHeader("content-type"));
		assertEquals(new String(report, StandardCharsets.UTF_8), new String(read(file.getDataInputStream()), StandardCharsets.UTF_8));
		// The body is streamed, so the connection is released once it has been read.
		file.releaseConnection();

		MultiUploadActionData many = new MultiUploadActionData(new HashMap());
		// Each size matches its array: 2 bytes for a.bin and 1 for b.bin.
		many.addFile(new ByteArrayInputStream(new byte[] { 1, 2 }), 2, "a.bin", "application/octet-stream");
		many.addFile(new ByteArrayInputStream(new byte[] { 3 }), 1, "b.bin", "application/octet-stream");
		many.addParam("parent", folder);
		// The answer redirects to the last file in the upload, b.bin, as the search result
		// confirms.
		String last = Util.getRedirectOid(alice.execute(new MultiUploadAction("DocUpload"), many));
		Response documents = alice.query(new NativeSearchQuery(new NativeObject(folder, null, null), "document"));
		// Three documents: the single upload plus the two from the multi-file upload.
		assertEquals("3", xpath(documents, "count(//collab-object)"));
		assertEquals(last, xpath(documents, "//collab-object[@name='b.bin']/@oid"));
		assertEquals("Q1", xpath(documents, "//collab-object[@name='report q1.txt']/attribute[@name='summary']"));

		// the forwarding web application sets the attributes that DownloadServlet reads
		Server jetty = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		// Runs before the servlet on every request, setting the oid, name and user attributes it
		// reads.
		context.addFilter(new FilterHolder((request, response, chain) -> {
			request.setAttribute("oid", document);
			request.setAttribute("name", "report q1.txt");
			request.setAttribute("user", "alice");
			chain.doFilter(request, response);
		}), "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(DownloadServlet.class, "/download");
		jetty.setHandler(context);
		jetty.start();
		try {
			URLConnection download = new URL("http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/download").openConnection();
			assertEquals(new String(report, StandardCharsets.UTF_8), new String(read(download.getInputStream()), StandardCharsets.UTF_8));
			// The servlet passes the document oid back in the x-vgn-oid header.
			assertEquals(document, download.getHeaderField("x-vgn-oid"));
		} finally {
			// Stopped in finally so the server is shut down even when an assertion fails.
			jetty.stop();
		}
	}
}
