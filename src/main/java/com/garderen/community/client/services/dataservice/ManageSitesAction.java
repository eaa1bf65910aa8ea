package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

/**
 * The ManageSitesAction class is an action used to create and modify social apps.
 */
public class ManageSitesAction extends Action {

	@Override
	protected Response execute(CommunityClientServiceIf clientService, ActionData data) {
		return clientService.post(data.getParams(), "ManageSocialNetworking");
	}

	public class ActionParam {
		/** Parameter indicating that a new application is being created */
		public static final String CREATE = "create";

		/** Parameter indicating that an existing application is being modified */
		public static final String MODIFY = "modify";
	}

}
