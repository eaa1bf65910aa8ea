package com.garderen.community.client.services.servlet;

import com.garderen.community.client.services.dataservice.CommunityDataServiceFactory;
import com.garderen.community.client.services.dataservice.CommunityDataServiceIf;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.util.HeaderData;
import com.garderen.community.client.services.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *       Servlet to query for and download data directly from the community server.
 */
public class DownloadServlet extends HttpServlet {

	private static final String DEFAULT_COMMUNITY_SERVER_ID = "communityServer1";

	/**
	 * 
	 * Servlet to get resource bytes from community data service
	 * @param req HttpServletRequest for the call. Expected to have the following properties in the "attributes"
	 * 	 <li>  "oid"	a document object id to request
	 *  <li>  "name" a name of the file being requested
	 *  <li>  "user" a user name to use for the request
	 *  <li>  "communityServerId" a string token id for the community server that the request is to be performed on
	 * @param resp HttpServletResponse in which the caller has registered an OutputStream on which streaming of the response bytes will be written
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		InputStream in = null;
		try {
			
			String oid = (String)req.getAttribute("oid");
			String name = (String)req.getAttribute("name");
			String user = (String)req.getAttribute("user");
			// falls back to the default community server id when none is given
			String communityServerId = (String)req.getAttribute("communityServerId");
			
			if(null == communityServerId || communityServerId.trim().equals("")){
				communityServerId = DEFAULT_COMMUNITY_SERVER_ID;
			}
			

			// the file name is URL encoded with spaces written as %20
			String encodedName = Util.escapifyNonData(name, true);

            String basicRequest = "/gm/document-" + oid + "/" + encodedName;
			CommunityDataServiceIf service =
					CommunityDataServiceFactory.getInstance().createCommunityDataService( communityServerId, user, null);
			Response cdataResponse = service.getClientService().fileGet(basicRequest);

			copyHeaders(cdataResponse.getResponseHeaders(), resp);

			in = cdataResponse.getDataInputStream();
			readAndStream(in, resp.getOutputStream());
			cdataResponse.releaseConnection();
		}catch(Exception e){
        	System.out.println("Error occured in Download servlet " + e);
			throw new IOException(e.getMessage());
        }
		finally {
			if (null != in) {
				in.close();
			}
		}
	}
	/**
	 * Copies headers from a header data array to the ServletResponse
	 * @param responseHeaders
	 * @param resp The servlet response the headers will be copied to
	 */
	private void copyHeaders(HeaderData[] responseHeaders, HttpServletResponse resp) {
		for (int i = 0; i < responseHeaders.length; i++) {
			HeaderData responseHeader = responseHeaders[i];
			resp.addHeader(responseHeader.getName(), responseHeader.getStringValues());
		}
	}

	private void readAndStream(InputStream in, OutputStream out) throws IOException{
		final int READ_BUFFER_SIZE = 16384;
		byte buf[] = new byte[READ_BUFFER_SIZE];

		int read = 0; // the number of bytes most recently read

		while (in != null && out != null) {
			// Read next buffer from the stream

			read = in.read(buf); // read the next portion of the stream

			if (read == -1) { // Have we reached the end of the stream?
				break;
			}

			if (read > 0) {
				out.write(buf, 0, read); // write what has been read
				out.flush();
			}
		}
		
	}

}
