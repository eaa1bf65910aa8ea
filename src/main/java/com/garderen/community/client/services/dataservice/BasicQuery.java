/*
 * Sends the configured request path with the query's parameters through the client service and
 * returns the response; only the server's error code is turned into a CCSErrorResponseException.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Query to execute a basic String request.
 * 
 */
public class BasicQuery extends Query
{

	private String basicRequest;
	static final Log logger = LogFactory.getLog(BasicQuery.class);

	/**
	 * Leaves basicRequest null; setBasicRequest must be called before execute.
	 */
	public BasicQuery()
	{
	}

	public BasicQuery(String aRequest)
	{
		setBasicRequest(aRequest);
	}

	protected Response execute(CommunityClientServiceIf aClientService)
	{
		Response response = aClientService
				.getObject(getBasicRequest(), this.getAllParams());
		// Any other code, redirects and not-found included, is returned to the caller to
		// interpret.
		if (response.getResponseCode() == XAPIConstants.RESPONSE_ERROR)
		{
			logger.error("Failed to execute basic query - 500 error");
			logger.error("Response is " + response.getResponseHeaders()
					+ " - " + response.getData());
			throw new CCSErrorResponseException(
					"Failed to execute basic query.");
		}
		return response;
	}

	public String getBasicRequest()
	{
		return basicRequest;
	}

	public void setBasicRequest(String basicRequest)
	{
		this.basicRequest = basicRequest;
	}

}
