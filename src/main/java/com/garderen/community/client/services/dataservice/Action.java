/*
 * Base for operations that run against a CommunityClientServiceIf using ActionData arguments and
 * return a Response.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

public abstract class Action {

    protected abstract Response execute(CommunityClientServiceIf clientService, ActionData argsObj);
}
