/*
 * Fetches one NativeObject through the client service, sending the query's accumulated parameters,
 * and turns a server error response into a CCSErrorResponseException. The object must be set, by
 * constructor or setter, before execute runs.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NativeObjectQuery extends Query {

	private NativeObject nativeObject;

	public NativeObjectQuery() {
	}
	
	public NativeObjectQuery(NativeObject obj) {
		this.nativeObject = obj;
	}

	@Override
	protected Response execute(CommunityClientServiceIf clientService) {
		Response response = clientService.getObject(nativeObject, getAllParams());

		// Only the error code throws; any other code, such as a redirect or not-found, is returned
		// to the caller to inspect.
		if (response.getResponseCode() == XAPIConstants.RESPONSE_ERROR) {
			logger.error("Failed to get native object - 500 error");
			// Headers and body are logged before throwing so the server's error detail is kept.
			logger.error("Response is " + response.getResponseHeaders() + " - " + response.getData());
			throw new CCSErrorResponseException("Failed to execute native object query.");
		}
		return response;
	}

	public NativeObject getNativeObject() {
		return nativeObject;
	}

	public void setNativeObject(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}

	static final Log logger = LogFactory.getLog(NativeObjectQuery.class);
}
