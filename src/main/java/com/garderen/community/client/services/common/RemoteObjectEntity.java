/*
 * Holds the eight string attributes that identify an object in an external system and exposes them
 * as a key-value map through getValues, keyed by the public constants. Every constructor assigns
 * through the setters, so any logic later added to a setter also applies at construction. hashCode
 * folds every non-null attribute into one int.
 */
package com.garderen.community.client.services.common;

import java.util.HashMap;
import java.util.Map;

public class RemoteObjectEntity implements ObjectEntity {

    /**
     * Map keys used by getValues; each names one attribute, and code reading the map must use
     * these exact strings.
     */
    public static final String OBJECT_ID = "objectid";
    public static final String OBJECT_CONTEXT = "objectcontext";
    public static final String OBJECT_TYPE = "objecttype";
    public static final String REALM = "realm";
    public static final String SYSTEM_ID = "systemid";
    public static final String SYSTEM_TYPE = "systemtype";
    public static final String DOMAIN = "domain";
    public static final String OTHER = "other";

    /**
     * Any attribute may be null; nothing here validates them, and getValues and hashCode both
     * accept null values.
     */
    private String externalObjectId;
    private String externalObjectContext;
    private String externalObjectSystemType;
    private String externalObjectSystemId;
    private String externalObjectRealm;
    private String externalObjectType;
    private String externalObjectDomain;
    private String other;


    /**
     * Six-argument form: delegates to the seven-argument constructor with other set to null, and
     * leaves the domain null because that constructor never sets it.
     */
    public RemoteObjectEntity(String externalObjectId, String externalObjectContext,
                              String externalObjectSystemType, String externalObjectSystemId,
                              String externalObjectRealm, String externalObjectType) {
        this(externalObjectId, externalObjectContext, externalObjectSystemType, externalObjectSystemId, externalObjectRealm, externalObjectType, null);
    }

    /**
     * Sets every attribute except the domain, which stays null; use the eight-argument constructor
     * or setExternalObjectDomain to supply one.
     */
    public RemoteObjectEntity(String externalObjectId, String externalObjectContext,
                              String externalObjectSystemType, String externalObjectSystemId,
                              String externalObjectRealm, String externalObjectType, String other) {

        this.setExternalObjectId(externalObjectId);
        this.setExternalObjectContext(externalObjectContext);
        this.setExternalObjectSystemType(externalObjectSystemType);
        this.setExternalObjectSystemId(externalObjectSystemId);
        this.setExternalObjectRealm(externalObjectRealm);
        this.setExternalObjectType(externalObjectType);
        this.setOther(other);
    }

    /**
     * The only constructor that sets all eight attributes, including the domain.
     */
    public RemoteObjectEntity(String externalObjectId, String externalObjectContext,
                              String externalObjectSystemType, String externalObjectSystemId,
                              String externalObjectRealm, String externalObjectType,
                              String externalObjectDomain, String other) {


        this.setExternalObjectId(externalObjectId);
        this.setExternalObjectContext(externalObjectContext);
        this.setExternalObjectSystemType(externalObjectSystemType);
        this.setExternalObjectSystemId(externalObjectSystemId);
        this.setExternalObjectRealm(externalObjectRealm);
        this.setExternalObjectType(externalObjectType);
        this.setExternalObjectDomain(externalObjectDomain);
        this.setOther(other);
    }


    /**
     * Copies each of the eight attribute references from ro; since they are immutable Strings,
     * later setter calls on either object do not affect the other. A null ro throws
     * NullPointerException at the first getter.
     */
    public RemoteObjectEntity(RemoteObjectEntity ro) {
        this.setExternalObjectId(ro.getExternalObjectId());
        this.setExternalObjectContext(ro.getExternalObjectContext());
        this.setExternalObjectSystemType(ro.getExternalObjectSystemType());
        this.setExternalObjectSystemId(ro.getExternalObjectSystemId());
        this.setExternalObjectRealm(ro.getExternalObjectRealm());
        this.setExternalObjectType(ro.getExternalObjectType());
        this.setExternalObjectDomain(ro.getExternalObjectDomain());
        this.setOther(ro.getOther());
    }

    /**
     * Builds a new HashMap on every call, so changes a caller makes to the map do not reach this
     * object. All eight keys are always present: an unset attribute appears as a key mapped to
     * null, which HashMap allows, so containsKey is true even when get returns null.
     */
    public Map getValues() {
        HashMap map = new HashMap();

        map.put(OBJECT_ID, externalObjectId);
        map.put(OBJECT_CONTEXT, externalObjectContext);
        map.put(OBJECT_TYPE, externalObjectType);
        map.put(REALM, externalObjectRealm);
        map.put(SYSTEM_ID, externalObjectSystemId);
        map.put(SYSTEM_TYPE, externalObjectSystemType);
        map.put(DOMAIN, externalObjectDomain);
        map.put(OTHER, other);
        return map;
    }

    public String getExternalObjectId() {
        return externalObjectId;
    }

    public void setExternalObjectId(String externalObjectId) {
        this.externalObjectId = externalObjectId;
    }

    public String getExternalObjectContext() {
        return externalObjectContext;
    }

    public void setExternalObjectContext(String externalObjectContext) {
        this.externalObjectContext = externalObjectContext;
    }

    public String getExternalObjectSystemType() {
        return externalObjectSystemType;
    }

    public void setExternalObjectSystemType(String externalObjectSystemType) {
        this.externalObjectSystemType = externalObjectSystemType;
    }

    public String getExternalObjectSystemId() {
        return externalObjectSystemId;
    }

    public void setExternalObjectSystemId(String externalObjectSystemId) {
        this.externalObjectSystemId = externalObjectSystemId;
    }

    public String getExternalObjectRealm() {
        return externalObjectRealm;
    }

    public void setExternalObjectRealm(String externalObjectRealm) {
        this.externalObjectRealm = externalObjectRealm;
    }

    public String getExternalObjectType() {
        return externalObjectType;
    }

    public void setExternalObjectType(String externalObjectType) {
        this.externalObjectType = externalObjectType;
    }

    public String getExternalObjectDomain() {
        return externalObjectDomain;
    }

    public void setExternalObjectDomain(String externalObjectDomain) {
        this.externalObjectDomain = externalObjectDomain;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * Adds up the String hash codes of the non-null attributes, with int overflow wrapping
     * silently. Because addition ignores order, the result depends on the values and not on which
     * attribute holds them: an id of "a" (hash 97) plus a context of "b" (98) gives 195, and
     * swapping the two also gives 195. With every attribute null the result is 0.
     */
    public int hashCode() {
        int myHash = 0;

        if (this.externalObjectId != null)
            myHash += this.externalObjectId.hashCode();
        if (this.externalObjectContext != null)
            myHash += this.externalObjectContext.hashCode();
        if (this.externalObjectSystemType != null)
            myHash += this.externalObjectSystemType.hashCode();
        if (this.externalObjectSystemId != null)
            myHash += this.externalObjectSystemId.hashCode();
        if (this.externalObjectRealm != null)
            myHash += this.externalObjectRealm.hashCode();
        if (this.externalObjectType != null)
            myHash += this.externalObjectType.hashCode();
        if (this.externalObjectDomain != null)
            myHash += this.externalObjectDomain.hashCode();
        if (this.other != null)
            myHash += this.other.hashCode();

        return myHash;
    }
}
