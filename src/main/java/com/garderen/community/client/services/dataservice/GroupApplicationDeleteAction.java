package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes a specified social group and its associated workspace and, if specified, application.
 */
public class GroupApplicationDeleteAction extends Action {
	
    /**
     * Command name run through GenericAction to delete the objects.
     */
    private static final String LIVE_SITE_DELETE_OBJECTS = "LiveSiteDeleteObjects";
    private String groupId;
    private String subAppId;
    private String item;
    protected boolean doGetRedirectQuery;

    /**
     * Default constructor
     *
     */
    public GroupApplicationDeleteAction() { }

    /**
     * Creates a new group application deletion object.
     *
     * @param pGroupId                      the oid of the parent social group
     * @param pSubAppId                     the oid of the sub application
     * @param pItem                         the item parameter passed to the delete command
     * @param doRedirect								a boolean to determine whether to build a query
     															to get the app object using the redirect oid or not
     */
    public GroupApplicationDeleteAction(String pGroupId, String pSubAppId, String pItem, boolean doRedirect) {
        this.setGroupId(pGroupId);
        this.setSubAppId(pSubAppId);
        this.setItem(pItem);
        this.doGetRedirectQuery = doRedirect;
    }

    /**
     * Executes an action to delete a social group and its associated subobjecs.  This method executes
     * a delete social group command.
     *
     * @param clientService          an instance of a CommunityClientServiceIf
     * @param actionData             an instance of an action data containing the
     *                               additional params that should be passed along to the action
     *
     * @return                       a response object containing a redirect url, or null on failure
     */
	@Override
	protected Response execute(CommunityClientServiceIf clientService, ActionData actionData) { 
        // groupId is optional here. It only decides whether the parent group gets touched after
        // the delete.
        String groupId = getGroupId();
        String subAppId = getSubAppId();
        // The sub application oid is required. Without it no request is sent and null is returned.
        if (subAppId == null) {
        		return null;
        }
        Action deleteAction = new GenericAction(LIVE_SITE_DELETE_OBJECTS);
        SimpleActionData appData = new SimpleActionData();
        appData.addParam("object", subAppId);
        // The item is passed through as set, including null.
        appData.addParam("item", item);
        Response appDeleteResponse =  deleteAction.execute(clientService, appData);
        // Only a redirect counts as a successful delete.
        if (appDeleteResponse == null || appDeleteResponse.getResponseCode() != XAPIConstants.RESPONSE_REDIRECT) {
        	logger.error("Could not delete social group or app in a social group - Did not get 301 response");
        	return null;
        }
        // The parent group is touched only after a successful delete and only when a group oid was
        // given.
        if (groupId != null) {
        	invokeTouchCmd(clientService, groupId, "SocialGroup", "MODIFY_GROUP_CHILDREN");
        }

        return appDeleteResponse;
	}

    /**
     * @return Returns the groupId.
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId The groupId to set.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    
    /**
     * @return Returns the subAppId.
     */
    public String getSubAppId() {
        return subAppId;
    }

    /**
     * @param subAppId The subAppId to set.
     */
    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }
    
    static final Log logger = LogFactory.getLog(GroupApplicationDeleteAction.class);

    /**
     * @return Returns the item parameter.
     */
    public String getItem() {
        return item;
    }

    /**
     * @param item The item to set.
     */
    public void setItem(String item) {
        this.item = item;
    }

    /**
     * Unlike the create action's helper, this one always adds the type param, even when it is
     * null. Failures are only logged.
     */
    private void invokeTouchCmd(CommunityClientServiceIf clientService, String objectOid, String type, String action) {
        Action touchAction = new GenericAction("Touch");
        ActionData touchActionData = new SimpleActionData();
        touchActionData.addParam("object", objectOid);
        touchActionData.addParam("action", action);
        touchActionData.addParam("type", type);
        Response touchResponse = touchAction.execute(clientService, touchActionData);
        if (touchResponse == null || touchResponse.getResponseCode() != XAPIConstants.RESPONSE_REDIRECT) {
            logger.error("Could not archive parent social group " + objectOid);
        }
    }

}
