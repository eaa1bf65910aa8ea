package com.garderen.community.client.services.common;

import java.util.Map;

/**
 * Used to represent Native and RemoteObjects as Key-Value pairs.
 */
public interface ObjectEntity {

    public Map getValues();
}
