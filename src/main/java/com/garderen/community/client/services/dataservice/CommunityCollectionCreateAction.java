/*
 * Creates a folder that serves as a community collection under a parent oid. The parent is the
 * entity's remote object, queried or created first, or the group oid when there is no entity.
 * execute tags the folder with hidden, non-inheritable String attributes: always the folder type,
 * plus end-user permission and app type for app collections and a fixed permission for social
 * group collections. It then posts them as a CreateNewObject request. Only a redirect counts as
 * success; each failure logs and returns null, and execute may rewrite the collectionType field.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.util.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates a community collection folder under the remote object of an entity
 * or under a group.
 * 
 */

public class CommunityCollectionCreateAction extends Action
{
	/**
	 * Each tagged attribute is sent as five parameters, keyed by one of these prefixes plus the
	 * attribute name, e.g. "attrname_of_ITS_FolderType" and "attrvalue_of_ITS_FolderType".
	 */
	private static final String ATTR_ITS_FolderType = "ITS_FolderType";
	private static final String CUSTOM_ATTR_VALUE_PREFIX = "attrvalue_of_";
	private static final String CUSTOM_ATTR_NAME_PREFIX = "attrname_of_";
	private static final String CUSTOM_ATTR_TYPE_PREFIX = "attrtype_of_";
	private static final String CUSTOM_ATTR_HIDDEN_PREFIX = "attrhidden_of_";
	private static final String CUSTOM_ATTR_INHERITABLE_PREFIX = "attrinheritable_of_";
	private static final String ATTR_ITS_CollectionEndUserAllowed = "ITS_CollectionEndUserAllowed";
	private static final String ATTR_ITS_CollectionCommunityAppType = "ITS_CollectionCommunityAppType";

	private RemoteObjectEntity entity;
	private String collectionType;
	private String collectionName;
	private String collectionChildType;
	/**
	 * Stays false unless the six-argument constructor or setEndUserAllowed sets it.
	 */
	private boolean endUserAllowed;
	protected boolean doGetRedirectQuery;
	private String groupOID;
	
	
	static final Log logger = LogFactory.getLog(CommunityCollectionCreateAction.class);
	public CommunityCollectionCreateAction() {
	}

	public CommunityCollectionCreateAction(RemoteObjectEntity anEntity, String aType, String aName, String aChildName, boolean doGetRedirect)
	{
		setEntity(anEntity);
		setCollectionType(aType);
		setCollectionName(aName);
		setCollectionChildType(aChildName);
		this.doGetRedirectQuery = doGetRedirect;
	}
	
	public CommunityCollectionCreateAction(RemoteObjectEntity anEntity, String aType, String aName, String aChildName, boolean anUserAllowed, boolean doGetRedirect)
	{
		setEntity(anEntity);
		setCollectionType(aType);
		setCollectionName(aName);
		setCollectionChildType(aChildName);
		setEndUserAllowed(anUserAllowed);
		this.doGetRedirectQuery = doGetRedirect;
	}

	public CommunityCollectionCreateAction(RemoteObjectEntity anEntity, String aType, String aName,  boolean doGetRedirect)
	{
		setEntity(anEntity);
		setCollectionType(aType);
		setCollectionName(aName);
		this.doGetRedirectQuery = doGetRedirect;
	}
	
	/**
	 * No entity is set, so execute uses this oid directly as the parent and skips the
	 * remote-object step.
	 */
	public CommunityCollectionCreateAction(String aGroupOID, String aType, String aName,  boolean doGetRedirect)
	{
		setGroupOID(aGroupOID);
		setCollectionType(aType);
		setCollectionName(aName);
		this.doGetRedirectQuery = doGetRedirect;
	}
	
	/**
	 * No name is set, so a null name is sent with the create request.
	 */
	public CommunityCollectionCreateAction(RemoteObjectEntity anEntity, String aType, boolean doGetRedirect)
	{
		setEntity(anEntity);
		setCollectionType(aType);
		this.doGetRedirectQuery = doGetRedirect;
	}
	
	
	protected Response execute(CommunityClientServiceIf aClientService, ActionData data)
	{
		String parent = null;
		// The entity takes precedence over a group oid; with neither set, parent stays null and
		// execute returns null without logging.
		if (getEntity() != null)
		{
			parent = queryOrCreateRemoteObject(aClientService);
			if (parent == null)
			{
				logger.error("Could not create or retrieve RO - Didn't get oid");
				return null;
			}
		} else
		{
			if (getGroupOID() != null)
			{
				parent = getGroupOID();
			} 
		}
		
		if (parent != null)
		{

			CreateNewAction appAction = new CreateNewAction();
			
			SimpleActionData appData = new SimpleActionData();
			// This rewrites the field, not a local value. For type "appcollection" with child
			// "socialgroup", the folder type sent is "socialgroupcollection", the app branch below
			// is skipped and end-user allowed is fixed to "true". Later executes and
			// getCollectionType see the new type.
			if ("appcollection".equals (getCollectionType()) && "socialgroup".equals (getCollectionChildType())) {
				setCollectionType("socialgroupcollection");
			}
			String attrName = ATTR_ITS_FolderType;
			appData.addParam(CUSTOM_ATTR_NAME_PREFIX + attrName, attrName);
			appData.addParam(CUSTOM_ATTR_TYPE_PREFIX + attrName, "String");
			appData.addParam(CUSTOM_ATTR_HIDDEN_PREFIX + attrName, "true");
			appData.addParam(CUSTOM_ATTR_INHERITABLE_PREFIX + attrName, "false");
			appData.addParam(CUSTOM_ATTR_VALUE_PREFIX + attrName, getCollectionType());
			// For app collections, end-user allowed comes from the flag, and the app type comes
			// from the child type, with an empty string in place of null.
			if ("appcollection".equals (getCollectionType())) {
				attrName = ATTR_ITS_CollectionEndUserAllowed;
				appData.addParam(CUSTOM_ATTR_NAME_PREFIX + attrName, attrName);
				appData.addParam(CUSTOM_ATTR_TYPE_PREFIX + attrName, "String");
				appData.addParam(CUSTOM_ATTR_HIDDEN_PREFIX + attrName, "true");
				appData.addParam(CUSTOM_ATTR_INHERITABLE_PREFIX + attrName, "false");
				appData.addParam(CUSTOM_ATTR_VALUE_PREFIX + attrName, endUserAllowed == true? "true":"false");
				attrName = ATTR_ITS_CollectionCommunityAppType;
				appData.addParam(CUSTOM_ATTR_NAME_PREFIX + attrName, attrName);
				appData.addParam(CUSTOM_ATTR_TYPE_PREFIX + attrName, "String");
				appData.addParam(CUSTOM_ATTR_HIDDEN_PREFIX + attrName, "true");
				appData.addParam(CUSTOM_ATTR_INHERITABLE_PREFIX + attrName, "false");
				appData.addParam(CUSTOM_ATTR_VALUE_PREFIX + attrName, getCollectionChildType() == null ? "":getCollectionChildType());
			}
			
			// Social group collections always allow end users, ignoring the endUserAllowed flag.
			if ("socialgroupcollection".equals (getCollectionType())) {
				attrName = ATTR_ITS_CollectionEndUserAllowed;
				appData.addParam(CUSTOM_ATTR_NAME_PREFIX + attrName, attrName);
				appData.addParam(CUSTOM_ATTR_TYPE_PREFIX + attrName, "String");
				appData.addParam(CUSTOM_ATTR_HIDDEN_PREFIX + attrName, "true");
				appData.addParam(CUSTOM_ATTR_INHERITABLE_PREFIX + attrName, "false");
				appData.addParam(CUSTOM_ATTR_VALUE_PREFIX + attrName, "true");
			}
			
			// The parent oid, the Folder type and the name go in after the attributes; the posted
			// request is identified by CreateNewAction, not by these parameters.
			appData.addParam("object", parent);
			appData.addParam("type", "Folder");
			appData.addParam("name", getCollectionName());

			Response collectionCreateResponse = appAction.execute(aClientService, appData);
			if (collectionCreateResponse != null && collectionCreateResponse.getResponseCode() == XAPIConstants.RESPONSE_REDIRECT)
				return collectionCreateResponse;
			else
			{
				logger.error("Could not create the community collection");
				return null;
			}
		} else
		{
			return null;
		}
	}

	/**
	 * Returns the entity's remote object oid, or null after logging when the response is null, an
	 * error, or carries no oid.
	 */
	private String queryOrCreateRemoteObject(CommunityClientServiceIf aClientService)
	{
		// Query or create the remote object for the entity
		SimpleActionData roData = new RemoteObjectActionData(entity.getExternalObjectContext(), null, entity);
		CreateNewAction roAction = new CreateNewAction();
		RemoteObjectQueryCreate roQueryCreate = new RemoteObjectQueryCreate(getEntity(), roAction, roData, false);
		Response roQueryCreateResponse = roQueryCreate.execute(aClientService);
		if (roQueryCreateResponse == null)
		{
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
		return getOid(roQueryCreateResponse);
	}
	
	
	/**
	 * A redirect gives the oid from the redirect, OK gives it from the oid header, and every other
	 * code gives null.
	 */
	protected String getOid(Response roQueryCreateResponse)
	{
		int roResponseCode = roQueryCreateResponse.getResponseCode();
		if (roResponseCode == XAPIConstants.RESPONSE_REDIRECT)
			return Util.getRedirectOid(roQueryCreateResponse);
		if (roResponseCode == XAPIConstants.RESPONSE_OK)
			return Util.getOidHeader(roQueryCreateResponse);
		return null;
	}
	public RemoteObjectEntity getEntity()
	{
		return entity;
	}

	public void setEntity(RemoteObjectEntity anEntity)
	{
		entity = anEntity;
	}
	
	public String getGroupOID()
	{
		return groupOID;
	}

	public void setGroupOID(String groupOID)
	{
		this.groupOID = groupOID;
	}

	public String getCollectionType()
	{
		return collectionType;
	}

	public void setCollectionType(String collectionType)
	{
		this.collectionType = collectionType;
	}

	public String getCollectionName()
	{
		return collectionName;
	}

	public void setCollectionName(String collectionName)
	{
		this.collectionName = collectionName;
	}

	public String getCollectionChildType()
	{
		return collectionChildType;
	}

	public void setCollectionChildType(String collectionChildType)
	{
		this.collectionChildType = collectionChildType;
	}
	
	public boolean isEndUserAllowed() {
		return endUserAllowed;
	}

	public void setEndUserAllowed(boolean endUserAllowed) {
		this.endUserAllowed = endUserAllowed;
	}

}
