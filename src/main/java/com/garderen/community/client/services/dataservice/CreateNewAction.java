package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

/**
 * Encapsulates a create action for Community Data Service.
 *
 */
public class CreateNewAction extends Action
{
	/**
	 * Posts the params under the "CreateNewObject" command. data must be non-null.
	 */
	@Override
	public Response execute(CommunityClientServiceIf aClientService, ActionData data)
	{
		return aClientService.post(data.getParams(), "CreateNewObject");
	}

}
