/*
 * Creates a sub social group in two steps: the superclass first creates a collection, then a
 * generic CreateNewObject action creates the group with that collection as its parent. Both steps
 * share the same ActionData, which this method extends with "parent" and "type" entries between
 * the two calls.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

public class SubGroupCreateAction extends CommunityCollectionCreateAction {
  private static final String SOCIAL_GROUP_OBJECTTYPE = "SocialGroup";
  
  public SubGroupCreateAction() {}
  
  public SubGroupCreateAction(String groupOID, String collectionType, String collectionName, boolean doRedirect) {
    super(groupOID, collectionType, collectionName, doRedirect);
  }
  
  /**
   * Defaults the collection type to "socialgroupcollection".
   */
  public SubGroupCreateAction(String groupOID, String collectionName, boolean doRedirect) { this(groupOID, "socialgroupcollection", collectionName, doRedirect); }

  protected Response execute(CommunityClientServiceIf clientService, ActionData data) {
    Response collectionCreateResponse = super.execute(clientService, data);
    if (collectionCreateResponse != null)
      data.addParam("parent", getOid(collectionCreateResponse));
    
    data.addParam("type", SOCIAL_GROUP_OBJECTTYPE);
    
    Response sgCreateResponse = null;
    
    // If the collection step returned null, no group is created and null is returned, though the
    // "type" entry has still been added to data.
    if (collectionCreateResponse != null) {
      
      GenericAction ga = new GenericAction("CreateNewObject");
      
      try {
        sgCreateResponse = ga.execute(clientService, data);
      }
      catch (Exception ex) {
        logger.error("Could not create the sub social group", ex);
      } 

      // A response other than a redirect is logged but is still returned to the caller.
      if (sgCreateResponse == null || sgCreateResponse.getResponseCode() != XAPIConstants.RESPONSE_REDIRECT)
      {
        logger.error("Could not create the sub social group");
      }
    } 

    return sgCreateResponse;
  }
}
