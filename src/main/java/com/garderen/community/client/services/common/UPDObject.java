/*
 * Identifies an object either by an oid string or by a site and domain pair, depending on the
 * constructor used; the setters can fill in the other fields later.
 */
package com.garderen.community.client.services.common;

import java.util.HashMap;
import java.util.Map;

public class UPDObject implements ObjectEntity {

    private String oidStr;
    private String site;
    private String domain;

    public static final String OID = "oidStr";
    public static final String SITE = "site";
    public static final String DOMAIN = "domain";

    public UPDObject(String site, String domain) {
        this.site = site;
        this.domain = domain;
    }

    public UPDObject(String oidStr) {
        this.oidStr = oidStr;
    }

    public void setOidStr(String oid) {
        this.oidStr = oid;
    }

    public String getOidStr() {
        return oidStr;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }


    /**
     * Always puts all three keys and maps unset fields to null, which HashMap allows. For example,
     * new UPDObject("s", "d") yields oidStr=null, site=s, domain=d.
     */
    public Map getValues() {
        Map values = new HashMap();
        values.put(OID, oidStr);
        values.put(SITE, site);
        values.put(DOMAIN, domain);

        return values;
    }
}
