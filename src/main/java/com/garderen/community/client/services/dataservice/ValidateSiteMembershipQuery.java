/*
 * Asks the client service to validate site membership by sending site, domain, username and realm,
 * each only when set, to the "validatesitemembership" request. The response is returned unless it
 * is null or carries the error code, in which case details are logged at debug level and a
 * CCSErrorResponseException carrying the response is thrown.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValidateSiteMembershipQuery extends Query {
  private String username;
  private String domain;
  private String site;
  private String userauthrealm;
  
  public String getUsername() { return this.username; }
  public void setUsername(String username) { this.username = username; }
  static final Log logger = LogFactory.getLog(ValidateSiteMembershipQuery.class);

  /**
   * With this constructor and no setter calls, the request carries none of the four parameters,
   * and userauthrealm has no setter, so it can only come from the four-argument constructor.
   */
  public ValidateSiteMembershipQuery() {}

  public ValidateSiteMembershipQuery(String username, String domain, String site) {
    this.username = username;
    this.domain = domain;
    this.site = site;
  }
  
  public ValidateSiteMembershipQuery(String username, String domain, String site, String userauthrealm) {
    this.username = username;
    this.domain = domain;
    this.site = site;
    this.userauthrealm = userauthrealm;
  }

  protected Response execute(CommunityClientServiceIf clientService) {
    if (this.site != null) {
      addAdditionalParam("siteid", this.site);
    }
    if (this.domain != null) {
      addAdditionalParam("domainid", this.domain);
    }
    if (this.username != null) {
      addAdditionalParam("username", this.username);
    }
    if (this.userauthrealm != null) {
      addAdditionalParam("userauthrealm", this.userauthrealm);
    }

    // Unlike the profile queries, there is a single fixed request path and no object-based lookup.
    Response response = clientService.getObject("validatesitemembership", getAllParams());

    // Any code other than RESPONSE_ERROR is returned unchanged, and this method does not read the
    // response data.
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
    throw new CCSErrorResponseException("Failed to validate site membership.", response);
  }
  
  public String getDomain() { return this.domain; }
  public void setDomain(String domain) { this.domain = domain; }
  public String getSite() { return this.site; }
  public void setSite(String site) { this.site = site; }
}
