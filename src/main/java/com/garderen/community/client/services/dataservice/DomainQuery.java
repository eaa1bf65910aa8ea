/*
 * Fetches a domain by requesting "domain-" followed by its id, with the query's parameters. For
 * example, id "42" requests "domain-42". A null or error response throws
 * CCSErrorResponseException, which carries the response.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Query class for domain requests
 * 
 */

public class DomainQuery extends Query
{
	private static final String DOMAIN_REQUEST = "domain-";

	private String				domainId;
	static final Log			logger			= LogFactory.getLog(DomainQuery.class);

	public DomainQuery(String aId)
	{
		domainId = aId;
	}

	protected Response execute(CommunityClientServiceIf aClientService)
	{
		Response response = null;
		// With a null id no request is made; response stays null, so execute always throws for
		// that case.
		if (domainId != null)
		{
			response = aClientService.getObject(DOMAIN_REQUEST + domainId, this.getAllParams());
		}

		if (response == null || response.getResponseCode() == XAPIConstants.RESPONSE_ERROR)
		{
			// Details are logged only at debug level; the exception is thrown either way.
			if (logger.isDebugEnabled())
			{
				if (response == null)
					logger.debug("Response was null");
				else
				{
					logger.debug("Failed to retreive domain - 500 error");
					logger.debug("Response is " + response.getResponseHeaders() + " - " + response.getData());
				}
			}
			throw new CCSErrorResponseException("Failed to retreive domain: " + domainId, response);
		}

		return response;
	}
	
	public String getDomainId() { return this.domainId; }
}
