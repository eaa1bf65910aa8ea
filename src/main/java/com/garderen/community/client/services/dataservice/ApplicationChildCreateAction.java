/*
 * Creates an application inside a collection in three remote steps: clone a template workspace
 * into the collection, look up the application in the cloned workspace, then set its tags,
 * description and moderation inheritance. Cloning and lookup go through the stored site-privileged
 * service, while the final modification and the permission check in canExecute use the service
 * passed in by the caller. Each step must succeed before the next runs; any failure is logged and
 * doExecute returns null instead of throwing.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.dataservice.xcal.util.XCALUtil;
import com.garderen.community.client.services.util.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ApplicationChildCreateAction extends PermittedAction {

	private static final String CSPACECLONE = "CspaceClone";

	/**
	 * Sent as the owner of every clone request; the configured applicationOwner is sent separately
	 * as newowner.
	 */
	private static final String APPLICATION_OWNER = "admin";

	private String collectionOid;
	private String applicationName;
	private String applicationTemplate;
	private String applicationManager;
	private String applicationOwner;
	private String applicationTags;
	/**
	 * Must be set before doExecute, since the clone and lookup steps use it instead of the
	 * caller's service.
	 */
	private CommunityClientServiceIf sitePreviligedService;

	static final Log logger = LogFactory.getLog(ApplicationChildCreateAction.class);
	private String applicationDescription;

	public ApplicationChildCreateAction() {
	}

	/**
	 * Note the argument order: owner comes before name, and description and tags follow name.
	 */
	public ApplicationChildCreateAction(String collectionOid,
										String template, String manager, String owner, String name,
										String desc, String tags,
										CommunityClientServiceIf sitePreviligedService) {
		this.setCollectionOid(collectionOid);
		this.setApplicationTemplate(template);
		this.setApplicationManager(manager);
		this.setApplicationName(name);
		this.setApplicationDescription(desc);
		this.setApplicationTags(tags);
		this.setApplicationOwner(owner);
		this.setSitePreviligedService(sitePreviligedService);
	}

	/**
	 * Clones the application template into the collection, looks up the new
	 * application in the cloned workspace and sets its tags and description.
	 */
	@Override
	protected Response doExecute(CommunityClientServiceIf clientService,
								 ActionData appData) {
		GenericAction appAction = new GenericAction(CSPACECLONE);

		Response appCreateResponse = null;
		// A caller-supplied appData is reused and gains the clone parameters below, so the
		// instance passed in is changed by this call.
		if (appData == null) {
			appData = new SimpleActionData();
		}

		appData.addParam("targetObject", this
				.getCollectionOid());
		appData.addParam("cloneable", "false");
		appData.addParam("attrremove_of_cloneable", "true");
		appData.addParam("recurse", "true");

		appData.addParam("preservepolicies", "true");
		appData.addParam("return", "clonedRoot");
		appData.addParam("object", this.getApplicationTemplate());
		appData.addParam("manager", this.getApplicationManager());
		appData.addParam("name", this.getApplicationName());
		appData.addParam("owner", APPLICATION_OWNER);
		appData.addParam("newowner", this.getApplicationOwner());
		appCreateResponse = appAction.execute(this.sitePreviligedService,
				appData);

		// Cloning counts as successful only on a redirect response; Util.getRedirectOid then takes
		// the new workspace oid from it.
		if (null != appCreateResponse
				&& appCreateResponse.getResponseCode() == XAPIConstants.RESPONSE_REDIRECT) {

			String workspaceOid = Util.getRedirectOid(appCreateResponse);
			Query fetchAppQuery = new BasicQuery("appcollection/");
			fetchAppQuery.addAdditionalParam("workspaceOid",
					workspaceOid);
			// The lookup result overwrites appCreateResponse, so from here on that variable holds
			// the lookup response, not the clone response.
			appCreateResponse = fetchAppQuery.execute(this.sitePreviligedService);
			if (null != appCreateResponse
					&& appCreateResponse.getResponseCode() == XAPIConstants.RESPONSE_OK) {

				// The application oid is read from the lookup response's headers and names the
				// object the next step modifies.
				String applicationOid = Util.getOidHeader(appCreateResponse);
				Action modifyObjectAction = new ModifyObjectAction();
				ActionData modifyObjectActionData = new SimpleActionData();
				modifyObjectActionData.addParam("object", applicationOid);
				modifyObjectActionData.addParam("tags", this.getApplicationTags());
				modifyObjectActionData.addParam("description", this.getApplicationDescription());
				modifyObjectActionData.addParam("inheritModeration", "true");
				// This step runs with the caller's clientService, not the privileged one, so it
				// acts as the caller.
				Response modifyObjectResponse = modifyObjectAction
						.execute(clientService, modifyObjectActionData);
				// Only a redirect counts as success, and that modification response is what
				// doExecute returns. When this fails after a successful clone, nothing here undoes
				// the clone and null is still returned.
				if (null != modifyObjectResponse
						&& modifyObjectResponse.getResponseCode() == XAPIConstants.RESPONSE_REDIRECT) {

					return modifyObjectResponse;
				} else
					logger
							.error("Could not modify tag/description  - Did not get 301 response");
				return null;
			} else
				logger
						.error("Could not fetch application from workspace - Did not get 200 response");
			return null;
		} else
			logger
					.error("Could not clone application workspace - Did not get 301 response");
		return null;
	}

	/**
	 * @return the applicationOwner
	 */
	public String getApplicationOwner() {
		return applicationOwner;
	}

	/**
	 * @param applicationOwner the applicationOwner to set
	 */
	public void setApplicationOwner(String applicationOwner) {
		this.applicationOwner = applicationOwner;
	}

	/**
	 * @return the collectionOid
	 */
	public String getCollectionOid() {
		return collectionOid;
	}

	/**
	 * @param collectionOid the collectionOid to set
	 */
	public void setCollectionOid(String collectionOid) {
		this.collectionOid = collectionOid;
	}

	public void setApplicationTemplate(String applicationTemplate) {
		this.applicationTemplate = applicationTemplate;
	}

	public String getApplicationTemplate() {
		return this.applicationTemplate;
	}

	public void setApplicationManager(String applicationManager) {
		this.applicationManager = applicationManager;
	}

	public String getApplicationManager() {
		return this.applicationManager;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getApplicationName() {
		return this.applicationName;
	}

	public String getApplicationTags() {
		return applicationTags;
	}

	public void setApplicationTags(String tags) {
		this.applicationTags = tags;
	}

	public String getApplicationDescription() {
		return applicationDescription;
	}

	public void setApplicationDescription(String applicationDescription) {
		this.applicationDescription = applicationDescription;
	}

	public CommunityClientServiceIf getSitePreviligedService() {
		return sitePreviligedService;
	}

	public void setSitePreviligedService(
			CommunityClientServiceIf sitePreviligedService) {
		this.sitePreviligedService = sitePreviligedService;
	}

	@Override
	protected boolean canExecute(CommunityClientServiceIf clientService, ActionData data) {
		// Requests the collection with its operations included, then reads the permitted attribute
		// of its add/application operation.
		Query collQuery = new BasicQuery("object-" + this.collectionOid);
		collQuery.addAdditionalParam("includes", "operations");
		Response collectionData = collQuery.execute(clientService);
		boolean addAppPermitted = false;
		// Boolean.parseBoolean gives true only for "true" in any letter case; a missing attribute,
		// an unexpected response or any exception while parsing all make canExecute return false.
		try {
			addAppPermitted =
				Boolean.parseBoolean(XCALUtil.parseResponse(
					collectionData,
					"//collab-object/operations/add/application/@permitted"));
		} catch (Exception ex) {
			addAppPermitted = false;
		}
		return addAppPermitted;
	}

}
