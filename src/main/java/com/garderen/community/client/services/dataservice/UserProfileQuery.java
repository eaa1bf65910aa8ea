/*
 * Fetches a user profile from the client service, either by a known profile object or by username
 * through the "userprofile/" request. Execute first adds site, domain and realm as extra
 * parameters when they are set, then issues one getObject call with all parameters. It returns the
 * response unless it is null or carries the error code, in which case it logs details at debug
 * level and throws CCSErrorResponseException carrying the response.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserProfileQuery extends Query {
  private static final String USER_PROFILE_REQUEST = "userprofile/";
  /**
   * When set, this object takes precedence over the username in execute.
   */
  private NativeObject userProfileObject;
  private String username;
  private String domain;
  private String site;
  private String userauthrealm;
  static final Log logger = LogFactory.getLog(UserProfileQuery.class);
  
  public UserProfileQuery() {}
  
  public UserProfileQuery(String username, String site) {
    this.username = username;
    this.site = site;
  }
  
  public UserProfileQuery(String username, String domain, String site) {
    this.username = username;
    this.domain = domain;
    this.site = site;
  }
  
  public UserProfileQuery(String username, String domain, String site, String userauthrealm) {
    this.username = username;
    this.domain = domain;
    this.site = site;
    this.userauthrealm = userauthrealm;
  }
  
  public UserProfileQuery(NativeObject userProfileObject, String domain, String site) {
    this.userProfileObject = userProfileObject;
    this.domain = domain;
    this.site = site;
  }

  /**
   * Site, domain and realm are sent only when non-null, and the username is sent only on the
   * request-path branch, never alongside a profile object.
   */
  protected Response execute(CommunityClientServiceIf clientService) {
    if (this.site != null) {
      addAdditionalParam("siteid", this.site);
    }
    if (this.domain != null) {
      addAdditionalParam("domainid", this.domain);
    }
    if (this.userauthrealm != null) {
      addAdditionalParam("userauthrealm", this.userauthrealm);
    }

    Response response = null;

    if (this.userProfileObject != null) {
      response = clientService.getObject(this.userProfileObject, getAllParams());
    } else {
      // This branch is taken whenever no profile object is set.
      addAdditionalParam("username", this.username);
      response = clientService.getObject(USER_PROFILE_REQUEST, getAllParams());
    } 

    // Any code other than RESPONSE_ERROR counts as success, so only a null response or that one
    // code reaches the throw below.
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
    // The exception keeps the response, which is null when the service returned nothing.
    throw new CCSErrorResponseException("Failed to retreive user profile.", response);
  }
  
  public String getDomain() { return this.domain; }
  public void setDomain(String domain) { this.domain = domain; }
  public String getSite() { return this.site; }
  public void setSite(String site) { this.site = site; }
  public String getUsername() { return this.username; }
  public void setUsername(String username) { this.username = username; }
  public NativeObject getUserProfileObject() { return this.userProfileObject; }
  public void setUserProfileObject(NativeObject userProfileObject) { this.userProfileObject = userProfileObject; }
}
