/*
 * Runs a search request, optionally scoped by a context object whose oid is sent as the "CO"
 * parameter. If the context object has a remote-object container, the container is fetched first
 * and its oid is read from the response header. Otherwise the object's own oid is used. A failed
 * container fetch either throws (error code) or returns that response without searching; a null or
 * error search response always throws.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;
import com.garderen.community.client.services.util.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * Query class for Autonomy search style xapi requests 
 * 
 */

public class AutonomySearchQuery extends Query
{
	private static final String	XAPI_SEARCH_REQUEST	= "object/search/";

	private NativeObject		contextObject;
	static final Log			logger				= LogFactory.getLog(AutonomySearchQuery.class);

	public AutonomySearchQuery()
	{
		contextObject = null;
	}
	
	public AutonomySearchQuery(NativeObject aContextObject)
	{
		contextObject = aContextObject;
	}

	protected Response execute(CommunityClientServiceIf aClientService)
	{
		Response response;
		if (contextObject != null)
		{
			String oid = null;
			// The search is scoped to the container's oid rather than the object's own, which is
			// why an extra round trip is needed.
			if (contextObject.hasROContainer())
			{
				// Find container oid for a context object that is entity object
				response = aClientService.getObject(contextObject, "");
				if (response == null || response.getResponseCode() != XAPIConstants.RESPONSE_OK)
				{
					logger.error("Failed to get retrieve container object for search results");
					if (response != null)
					{
						logger.error("Response is " + response.getResponseHeaders() + " - " + response.getData());
						if (response.getResponseCode() == XAPIConstants.RESPONSE_ERROR)
							throw new CCSErrorResponseException("Failed to execute Autonomy search query.");
					}
					// A null or non-OK, non-error container response is handed back as the query
					// result, and the search is skipped.
					return response;
				}

				oid = Util.getOidHeader(response);
			} else
				oid = contextObject.getOidStr();

			// The CO parameter is added before getAllParams is read, so the search request carries
			// it.
			addAdditionalParam("CO", oid);
		}
		response = aClientService.getObject(XAPI_SEARCH_REQUEST, this.getAllParams());
		if (response == null || response.getResponseCode() == XAPIConstants.RESPONSE_ERROR)
		{
			if (logger.isDebugEnabled())
			{
				if (response == null)
					logger.debug("Response was null");
				else
				{
					logger.debug("Failed to get autonomy search results - 500 error");
					logger.debug("Response is " + response.getResponseHeaders() + " - " + response.getData());
				}
			}
			// The exception carries the response, which is null when the client service returned
			// nothing.
			throw new CCSErrorResponseException("Failed to execute autonomy search query.", response);
		}
		return response;
	}
}
