/*
 * Creates an application in two server steps: it first queries or creates the remote object for
 * the entity, then clones a template workspace under that remote object's oid with a "CspaceClone"
 * post. The clone step only runs if the first step yields an oid, taken from either a redirect or
 * an OK response. The clone parameters come from the fields set by the constructors or setters. A
 * null response, an error code, a missing oid or a non-redirect clone response each log an error
 * and make execute return null.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.util.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Create a new application
 * 
 */
public class ApplicationCreateAction extends Action
{
	/**
	 * Command name posted through GenericAction for the clone step.
	 */
	private static final String	CSPACECLONE	= "CspaceClone";
	/**
	 * Owner sent with every clone request, whatever the caller passed.
	 */
	private static final String APPLICATION_OWNER = "admin";
	static final Log			logger	= LogFactory.getLog(ApplicationCreateAction.class);
	private RemoteObjectEntity	entity;
	private String				objectType;
	private String				applicationName;
	private String				applicationTemplate;
	private String				applicationManager;
	protected boolean			doGetRedirectQuery;

	public ApplicationCreateAction() {
	}
	
	public ApplicationCreateAction(RemoteObjectEntity anEntity, String aType, String aTemplate, String aManager, String aName, boolean doGetRedirect)
	{
		setEntity(anEntity);
		setObjectType(aType);
		setApplicationTemplate(aTemplate);
		setApplicationManager(aManager);
		setApplicationName(aName);
		this.doGetRedirectQuery = doGetRedirect;
	}

	/**
	 * Leaves applicationName null, so getApplicationName builds the name from the entity context
	 * and the object type.
	 */
	public ApplicationCreateAction(RemoteObjectEntity anEntity, String aType, String aTemplate, String aManager, boolean doGetRedirect)
	{
		setEntity(anEntity);
		setObjectType(aType);
		setApplicationTemplate(aTemplate);
		setApplicationManager(aManager);
		this.doGetRedirectQuery = doGetRedirect;
	}

	/**
	 * When appData is passed in, the clone parameters are added to the caller's own object, so it
	 * still holds them after this returns; null gets a fresh SimpleActionData instead.
	 */
	protected Response execute(CommunityClientServiceIf aClientService, ActionData appData)
	{
		CreateNewAction roAction = new CreateNewAction();
		// Query or create the remote object for the entity
		SimpleActionData roData = new RemoteObjectActionData(entity.getExternalObjectContext(), null, entity);
		RemoteObjectQueryCreate roQueryCreate = new RemoteObjectQueryCreate(getEntity(), roAction, roData, false);
		Response roQueryCreateResponse = roQueryCreate.execute(aClientService);
		// A null result ends the whole action before any clone is attempted.
		if (roQueryCreateResponse == null) {
			logger.error("Remote object creation failed - check your community security settings"); 
			return null;
		}
		int roResponseCode = roQueryCreateResponse.getResponseCode();
		if (roResponseCode == XAPIConstants.RESPONSE_ERROR)
		{
			logger.error("Could not create remote object - 500 error");
			logger.error("Response message is");
			logger.error(roQueryCreateResponse.getData());
			return null;
		}

		String roOid = null;
		// Only redirect and OK carry an oid; any other code leaves roOid null and falls through to
		// the "Didn't get oid" branch.
		if (roResponseCode == XAPIConstants.RESPONSE_REDIRECT) roOid = Util.getRedirectOid(roQueryCreateResponse);
		if (roResponseCode == XAPIConstants.RESPONSE_OK) roOid = Util.getOidHeader(roQueryCreateResponse);
		
		if (roOid != null)
		{
			logger.info("Created RO with oid " + roOid);
			Action appAction = new GenericAction(CSPACECLONE);
			if (appData == null) appData = new SimpleActionData();
			appData.addParam("targetObject", roOid);
			appData.addParam("cloneable", "false");
			appData.addParam("attrremove_of_cloneable", "true");
			appData.addParam("recurse", "true");
			appData.addParam("preservepolicies", "true");
			appData.addParam("return", "clonedRoot");
			// The template, manager and name are read through the getters, so an empty name is
			// replaced by the derived default at this point.
			appData.addParam("object", getApplicationTemplate());
			appData.addParam("manager", getApplicationManager());
			appData.addParam("name", getApplicationName());
			appData.addParam("owner", APPLICATION_OWNER);

			// Success means only a redirect from the clone; that redirect response is returned to
			// the caller unchanged.
			Response appCreateResponse = appAction.execute(aClientService, appData);
			if (appCreateResponse != null && appCreateResponse.getResponseCode() == XAPIConstants.RESPONSE_REDIRECT)
				return appCreateResponse;
			else
			{
				logger.error("Could not clone application workspace - Did not get 301 response");
				return null;
			}
		}
		else
		{
			logger.error("Could not create or retreive RO - Didn't get oid");
			return null;
		}
	}

	public RemoteObjectEntity getEntity()
	{
		return entity;
	}

	public void setEntity(RemoteObjectEntity anEntity)
	{
		entity = anEntity;
	}

	public String getObjectType()
	{
		return objectType;
	}

	public void setObjectType(String aType)
	{
		objectType = aType;
	}

	public void setApplicationTemplate(String aTemplate)
	{
		applicationTemplate = aTemplate;
	}

	public String getApplicationTemplate()
	{
		return applicationTemplate;
	}

	public void setApplicationManager(String aManager)
	{
		applicationManager = aManager;
	}

	public String getApplicationManager()
	{
		return applicationManager;
	}

	public void setApplicationName(String name)
	{
		applicationName = name;
	}

	/**
	 * Null and empty names are treated alike; for example, context "Sales" and type "Account" give
	 * "Sales Account". A null type gives "Sales null". The entity must be set.
	 */
	public String getApplicationName()
	{
		if (applicationName == null || applicationName.length() == 0)
		{
			StringBuilder sb = new StringBuilder();
			sb.append(entity.getExternalObjectContext());
			sb.append(" ");
			sb.append(getObjectType());
			return sb.toString();
		}
		else
		{
			return applicationName;
		}
	}
}
