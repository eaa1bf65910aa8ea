package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;
import com.garderen.community.client.services.util.HeaderData;
import com.garderen.community.client.services.util.NVPair;
import com.garderen.community.client.services.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates a new social group application of a specified type with a specified name
 * as a subobject of a specified parent social group.
 */
public class GroupApplicationCreateAction extends Action {
    /**
     * Command name run through GenericAction to copy the template into the group.
     */
    private static final String CSPACECLONE = "CspaceClone";
    private String groupId;
    private String objectType;
    private String applicationName;
    private String applicationDescription;
    private String applicationTemplate;
    protected boolean doGetRedirectQuery;

    /**
     * Default constructor
     *
     */
    public GroupApplicationCreateAction() { }

    /**
     * Creates a new group application creation object.
     *
     * @param pGroupId                      the oid of the parent social group
     * @param pObjectType                   the type of the object to create
     * @param pApplicationTemplate          the template to use to create this application
     * @param pApplicationName              the name of the application to be created
     * @param doRedirect								a boolean to determine whether to build a query
     															to get the app object using the redirect oid or not
     */
    public GroupApplicationCreateAction(String pGroupId, String pObjectType, String pApplicationTemplate, String pApplicationName, boolean doRedirect) {
    		// The description defaults to an empty string, so the clone request always carries a
    		// description param.
    		this(pGroupId, pObjectType, pApplicationTemplate, pApplicationName, "", doRedirect);
    }
    
    /**
     * Creates a new group application creation object.
     *
     * @param pGroupId                      the oid of the parent social group
     * @param pObjectType                   the type of the object to create
     * @param pApplicationTemplate          the template to use to create this application
     * @param pApplicationName		        the name of the application to be created	
     * @param pApplicationDescription				the description of the application to be created
     * @param doRedirect											a boolean to determine whether to build a query
     															to get the app object using the redirect oid or not
     */
    public GroupApplicationCreateAction(String pGroupId,
                                        String pObjectType, 
                                        String pApplicationTemplate, 
                                        String pApplicationName, 
                                        String pApplicationDescription, 
                                        boolean doRedirect) {
        this.setGroupId(pGroupId);
        this.setObjectType(pObjectType);
        this.setApplicationTemplate(pApplicationTemplate);
        this.setApplicationName(pApplicationName);
        this.setApplicationDescription(pApplicationDescription);
        this.doGetRedirectQuery = doRedirect;
    }

    /**
     * Executes an action to create a new application in a social group by cloning
     * the application template into the group.
     *
     * @param clientService          an instance of a CommunityClientServiceIf
     * @param actionData             an instance of an action data containing the
     *                               additional params that should be passed along to the action
     *
     * @return                       a response object containing a redirect url, or null on failure
     */
	@Override
	protected Response execute(CommunityClientServiceIf clientService, ActionData actionData) { 
        // Without a parent group there is nothing to clone into, so no request is sent and null is
        // returned.
        String groupId = getGroupId();
        if (groupId == null) {
        		return null;
        }
        Action appAction = new GenericAction(CSPACECLONE);
        SimpleActionData appData = new SimpleActionData();
        appData.addParam("targetObject", groupId);
        appData.addParam("cloneable", "false");
        appData.addParam("attrremove_of_cloneable", "true");
        appData.addParam("recurse", "true");
        appData.addParam("preservepolicies", "true");
        appData.addParam("return", "clonedRoot");
        appData.addParam("object", getApplicationTemplate());
        appData.addParam("name", getApplicationName());
        appData.addParam("description", getApplicationDescription());
        // Caller-supplied params are added after the fixed clone params above, in the order the
        // caller gave them.
        if (actionData != null) {
        	NVPair[] params = actionData.getParams();
        	for (NVPair param : params) {
        		appData.addParam(param.getName(), param.getValue());
        	}
        }
        Response appCreateResponse =  appAction.execute(clientService, appData);
        // The clone only counts as successful if the server answers with a redirect, because the
        // new workspace oid is read from that redirect.
        if (appCreateResponse == null || appCreateResponse.getResponseCode() != XAPIConstants.RESPONSE_REDIRECT) {
        	logger.error("Could not clone application workspace - Did not get 301 response");
        	return null;
        }
        String workspaceOid = Util.getRedirectOid(appCreateResponse);
        
        // getting the newly cloned app
        Query fetchAppQuery = new BasicQuery("communityapps/");
        // The cloned application is looked up by the oid of the workspace that the clone produced.
        fetchAppQuery.addAdditionalParam("workspaceOid", workspaceOid);
        Response appResponse = null;
        // A server error on this lookup is reported as null, like every other failure in this
        // method.
        try {
        	appResponse =  fetchAppQuery.execute(clientService);
        } catch (CCSErrorResponseException ccexp) {
        	logger.error("Could not complete action!");
        	return null;
        }
        if (appResponse == null || appResponse.getResponseCode() != XAPIConstants.RESPONSE_OK) {
        	logger.error("Could not fetch application from workspace - Did not get 200 response");
        	return null;
        }
        
        // The application oid comes from the oid header of the lookup response. It is used both
        // for the touch below and for rewriting the Location header.
        String applicationOid = Util.getOidHeader(appResponse);
        // Touch failures are only logged and do not change the result. The application is touched
        // first, then its parent group.
        invokeTouchCmd(clientService, applicationOid, null, "MODIFY_APP");
        invokeTouchCmd(clientService, groupId, "SocialGroup", "MODIFY_GROUP_CHILDREN");
        
        // updating the location header
        HeaderData[] headers = appCreateResponse.getResponseHeaders();
        // Only the first Location header is rewritten. The loop stops after it.
        for (HeaderData header : headers) {
            if(!"Location".equalsIgnoreCase(header.getName())) continue;
            List appList = new ArrayList(); 
            String locationurl = header.getStringValues();
            // Every match of a hyphen followed by three digit runs, each separated by any one
            // character, is replaced. For example "...-12.3.45" becomes "...-" plus
            // applicationOid. The replacement goes through String.replaceAll, so a "$" or "\" in
            // the oid would be read as a regex replacement token.
            locationurl=locationurl.replaceAll("\\-\\d+.\\d+.\\d+", "-" + applicationOid);
            appList.add(locationurl);					
            header.setValues(appList);
            break;
          }
        // The clone response is returned, not the lookup response, with its Location header now
        // pointing at the application.
        return appCreateResponse;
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
    
    public String getObjectType() {
    	return objectType;
    }
    
    public void setObjectType(String objectType) {
    	this.objectType = objectType;
    }
    
    static final Log logger = LogFactory.getLog(GroupApplicationCreateAction.class);

	public void setApplicationTemplate(String applicationTemplate) {
		this.applicationTemplate = applicationTemplate;
	}
	
	public String getApplicationTemplate() {
		return applicationTemplate;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	
	public void setApplicationDescription(String applicationDescription) {
    // A null description is stored as "", so getApplicationDescription never returns null.
    this.applicationDescription = applicationDescription != null ? applicationDescription : "";
	}

	public String getApplicationName() {
		return applicationName;
	}
	
	public String getApplicationDescription() {
		return this.applicationDescription;
	}

  /**
   * Sends a Touch command for an object. The type param is sent only when it is non-null. Anything
   * but a redirect is logged and otherwise ignored.
   */
  private void invokeTouchCmd(CommunityClientServiceIf clientService, String objectOid, String type, String action) {
      Action touchAction = new GenericAction("Touch");
      ActionData touchActionData = new SimpleActionData();
      touchActionData.addParam("object", objectOid);
      touchActionData.addParam("action", action);
      if (type != null) {
        touchActionData.addParam("type", type);    	
      }
      Response touchResponse = touchAction.execute(clientService, touchActionData);
      if (touchResponse == null || touchResponse.getResponseCode() != XAPIConstants.RESPONSE_REDIRECT) {
          logger.error("Could not log archive event for sub app creation " + objectOid);
      }
  }

}
