/*
 * Fetches a user profile template from the client service, either by a given template object or
 * through the "userprofiletemplate/" request. Execute adds site and domain as extra parameters
 * when they are set and makes one getObject call. It returns the response unless it is null or
 * carries the error code, in which case it logs at debug level and throws
 * CCSErrorResponseException with the response.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserProfileTemplateQuery extends Query {
  private static final String USER_PROFILE_TEMPLATE_REQUEST = "userprofiletemplate/";
  /**
   * When non-null, execute fetches this object and the request path is not used.
   */
  private NativeObject userProfileTemplateObject;
  private String domain;
  private String site;
  static final Log logger = LogFactory.getLog(UserProfileTemplateQuery.class);
  
  public UserProfileTemplateQuery() {}
  
  public UserProfileTemplateQuery(String domain, String site) {
    this.domain = domain;
    this.site = site;
  }
  /**
   * Leaves site null, so only domainid is sent.
   */
  public UserProfileTemplateQuery(String domain) {
    this.domain = domain;
  }

  /**
   * Leaves domain and site null, so the object is fetched with no site or domain parameters.
   */
  public UserProfileTemplateQuery(NativeObject uptObject) {
    this.userProfileTemplateObject = uptObject;
  }

  public UserProfileTemplateQuery(NativeObject uptObject, String domain, String site) {
    this.userProfileTemplateObject = uptObject;
    this.domain = domain;
    this.site = site;
  }

  protected Response execute(CommunityClientServiceIf clientService) {
    if (this.site != null) {
      addAdditionalParam("siteid", this.site);
    }
    if (this.domain != null) {
      addAdditionalParam("domainid", this.domain);
    }
    
    Response response = null;

    if (this.userProfileTemplateObject != null) {
      response = clientService.getObject(this.userProfileTemplateObject, getAllParams());
    } else {
      response = clientService.getObject(USER_PROFILE_TEMPLATE_REQUEST, getAllParams());
    } 

    // Only a null response or one with RESPONSE_ERROR fails, and every other code is returned.
    if (response != null && response.getResponseCode() != XAPIConstants.RESPONSE_ERROR) {
      return response;
    }
    if (logger.isDebugEnabled()) {
      if (response == null) {
        logger.debug("Response was null");
      } else {
        logger.debug("Failed to retreive user profile - 500 error");
        logger.debug("Response is " + response.getResponseHeaders() + " - " + response.getData());
      } 
    }
    throw new CCSErrorResponseException("Failed to retreive user profile template.", response);
  }
  
  public String getDomain() { return this.domain; }
  public void setDomain(String domain) { this.domain = domain; }
  public String getSite() { return this.site; }
  public void setSite(String site) { this.site = site; }

  /**
   * Reads and writes the template object used by execute.
   */
  public NativeObject getUserProfileObject() { return this.userProfileTemplateObject; }
  public void setUserProfileObject(NativeObject uptObject) { this.userProfileTemplateObject = uptObject; }
}
