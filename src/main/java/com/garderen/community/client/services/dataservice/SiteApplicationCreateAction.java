/*
 * Configures a group application creation whose group is a site, addressed as the domain and site
 * joined by "#".
 */
package com.garderen.community.client.services.dataservice;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SiteApplicationCreateAction extends GroupApplicationCreateAction {
  static final Log logger = LogFactory.getLog(SiteApplicationCreateAction.class);
  
  public SiteApplicationCreateAction() {}
  
  public SiteApplicationCreateAction(String domain, String site, String objectType, String template, String appName, boolean doRedirect) {
    // For domain "corp" and site "sales", the group id becomes "corp#sales", and getSiteId returns
    // that joined form.
    String siteLN = domain + "#" + site;
    setGroupId(siteLN);
    setObjectType(objectType);
    setApplicationTemplate(template);
    setApplicationName(appName);
    this.doGetRedirectQuery = doRedirect;
  }
  
  public String getSiteId() { return super.getGroupId(); }
  public void setSiteId(String siteId) { super.setGroupId(siteId); }
}
