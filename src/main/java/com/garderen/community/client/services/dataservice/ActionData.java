/*
 * Abstract contract for a set of NVPair parameters, which are added and looked up either by name
 * alone or by name together with a uri.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.util.NVPair;

public abstract class ActionData {
    public abstract NVPair[] getParams();

    public abstract NVPair getParam(String name);

    public abstract NVPair getParam(String name, String uri);

    public abstract void addParam(String name, String value);

    public abstract void addParam(String name, String value, String uri);
}
