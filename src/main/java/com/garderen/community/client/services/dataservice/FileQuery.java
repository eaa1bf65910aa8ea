/*
 * Downloads a file by oid from the anonymous DAV path through fileGet; for example, oid "abc"
 * requests "/anondav/abc". It throws when the server answers with the error code.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileQuery extends Query
{
	static final Log			logger	= LogFactory.getLog(FileQuery.class);

	private String ANON_DAV_PREFIX = "/anondav/";
	private String fileOID;
	
	public FileQuery(String id)
	{
		fileOID = id;
	}

	/**
	 * The location is built at execute time, so a new oid set here takes effect on the next
	 * execute.
	 */
	public void setFileOID(String oid) { fileOID = oid; }
	public String getFileOID() { return fileOID; }

	public Response execute(CommunityClientServiceIf aClientService)
	{
		Response response;
		String location = ANON_DAV_PREFIX + fileOID;

		response = aClientService.fileGet(location);
		// Only the error code throws; any other response, such as not-found, is returned for the
		// caller to check.
		if (response.getResponseCode() == XAPIConstants.RESPONSE_ERROR)
		{
			logger.error("Failed to get file at location: " + location + " - 500 error");
			logger.error("Response is " + response.getResponseHeaders() + " - " + response.getData());
			
			throw new CCSErrorResponseException("Failed to execute file get query.");
		}

		return response;
	}
}
