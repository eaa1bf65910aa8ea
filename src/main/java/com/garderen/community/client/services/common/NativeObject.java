/*
 * Represents an object either by a plain oid string or by a RemoteObjectEntity container, together
 * with an object type and a custom type. The constructor that is used sets usesRemoteObject, and
 * getValues reads that flag to choose its output. In remote mode it returns the container's value
 * map, and otherwise a new map holding the oid; both type keys are added in either case. hashCode
 * sums the hash codes of whichever fields are non-null.
 */
package com.garderen.community.client.services.common;

import java.util.HashMap;
import java.util.Map;

public class NativeObject implements ObjectEntity {

    private String oidStr;
    private String objectType;
    private String customType;
    private RemoteObjectEntity roContainer = null;
    /**
     * Set only by the constructors. setROContainer leaves it unchanged, so an object built from an
     * oid keeps emitting its oid from getValues even after a container is attached.
     */
    private boolean usesRemoteObject = false;

    public static final String OID = "oidStr";
    public static final String TYPE = "type";
    public static final String CUSTOM_TYPE = "customType";

    public NativeObject(String oidStr, String objectType, String customType) {
        this.oidStr = oidStr;
        this.objectType = objectType;
        this.customType = customType;
        this.usesRemoteObject = false;
    }

    /**
     * Delegates to the nine-argument form with other set to null; oidStr stays null.
     */
    public NativeObject(String externalObjectId, String externalObjectContext,
                        String externalObjectSystemType, String externalObjectSystemId,
                        String externalObjectRealm, String externalObjectType,
                        String objectType, String customType) {
        this(externalObjectId, externalObjectContext, externalObjectSystemType, externalObjectSystemId,
                externalObjectRealm, externalObjectType, null, objectType, customType);
    }

    public NativeObject(String externalObjectId, String externalObjectContext,
                        String externalObjectSystemType, String externalObjectSystemId,
                        String externalObjectRealm, String externalObjectType, String other,
                        String objectType, String customType) {
        this.roContainer = new RemoteObjectEntity(externalObjectId, externalObjectContext, externalObjectSystemType,
                externalObjectSystemId, externalObjectRealm, externalObjectType, other);
        this.usesRemoteObject = true;
        this.objectType = objectType;
        this.customType = customType;
    }

    /**
     * Builds a separate container from ro's getters and passes its domain as well, which the
     * string constructors never supply. A null ro throws NullPointerException.
     */
    public NativeObject(RemoteObjectEntity ro, String objectType, String customType) {
        this.roContainer = new RemoteObjectEntity(ro.getExternalObjectId(), ro.getExternalObjectContext(), ro.getExternalObjectSystemType(),
                ro.getExternalObjectSystemId(), ro.getExternalObjectRealm(), ro.getExternalObjectType(), ro.getExternalObjectDomain(), ro.getOther());
        this.objectType = objectType;
        this.customType = customType;
        this.usesRemoteObject = true;
    }

    public String getOidStr() {
        return oidStr;
    }

    public void setOidStr(String oidStr) {
        this.oidStr = oidStr;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public RemoteObjectEntity getROContainer() {
        return this.roContainer;
    }

    public void setROContainer(RemoteObjectEntity ro) {
        this.roContainer = ro;
    }

    public boolean hasROContainer() {
        return this.usesRemoteObject;
    }

    /**
     * Example: new NativeObject("x", "doc", null).getValues() gives oidStr=x, type=doc,
     * customType=null. In remote mode this method adds no oidStr key and writes into the map the
     * container returns, so a null container makes it throw NullPointerException.
     */
    public Map getValues() {
        Map values;

        if (usesRemoteObject)
            values = roContainer.getValues();
        else {
            values = new HashMap();
            values.put(OID, this.oidStr);
        }
        values.put(TYPE, objectType);
        values.put(CUSTOM_TYPE, customType);

        return values;
    }

    /**
     * Adds the hash codes of the non-null fields, and int overflow wraps around. For example, with
     * only objectType "a" set the result is 97.
     */
    public int hashCode() {
        int myHash = 0;

        if (oidStr != null)
            myHash += oidStr.hashCode();
        if (roContainer != null)
            myHash += roContainer.hashCode();
        if (objectType != null)
            myHash += objectType.hashCode();
        if (customType != null)
            myHash += customType.hashCode();

        return myHash;
    }
}
