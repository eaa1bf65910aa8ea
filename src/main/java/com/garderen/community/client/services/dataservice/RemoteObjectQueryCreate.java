package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;
import com.garderen.community.client.services.util.Util;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Gets the remote object of an entity, and creates it when the server has none.
 */
public class RemoteObjectQueryCreate extends Query {

	private RemoteObjectEntity entity;
	private Action createAction;
	private ActionData createData;
	private boolean doGetRedirect;
	static final Log logger = LogFactory.getLog(RemoteObjectQueryCreate.class);

	/**
	 * @param entity the entity whose remote object is wanted
	 * @param createAction the action that creates the remote object when it is not found
	 * @param createData the data of the create action
	 * @param doGetRedirect whether to get the created object after a redirect
	 */
	public RemoteObjectQueryCreate(RemoteObjectEntity entity, Action createAction, ActionData createData, boolean doGetRedirect) {
		this.entity = entity;
		this.createAction = createAction;
		this.createData = createData;
		this.doGetRedirect = doGetRedirect;
	}

	/**
	 * Looks the entity's remote object up first and creates it only on a 404. Any other answer
	 * that is not RESPONSE_ERROR is returned as it is. A null answer, including one from
	 * createAction, throws CCSErrorResponseException, as does an error answer.
	 */
	@Override
	protected Response execute(CommunityClientServiceIf clientService) {
		Response response = clientService.getObject(entity, getAllParams());
		if (response != null && response.getResponseCode() == HttpStatus.SC_NOT_FOUND) {
			logger.info("Remote object not found, creating it");
			response = createAction.execute(clientService, createData);
			// Only when doGetRedirect is set and the create answered with a redirect: the new
			// object is fetched with the same parameters, so the caller gets the object instead of
			// the redirect.
			if (doGetRedirect && response != null && response.getResponseCode() == XAPIConstants.RESPONSE_REDIRECT) {
				// Only the oid is known here, so type and the third value stay null.
				response = clientService.getObject(new NativeObject(Util.getRedirectOid(response), null, null), getAllParams());
			}
		}
		if (response == null || response.getResponseCode() == XAPIConstants.RESPONSE_ERROR) {
			logger.error("Failed to get or create the remote object");
			throw new CCSErrorResponseException("Failed to get or create the remote object.", response);
		}
		return response;
	}
}
