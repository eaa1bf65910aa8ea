package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

/**
 * This is an abstracted action class that is passed to the CommunityDataService when it
 * needs to execute a manage site membership command on the server.  This hides the actual handling of the
 * command from the classes that are using the data service and provides a good abstraction
 * since the actual details of the command are hidden from the use of the data service. 
 * The advantage of this implementation is that the actual command could change without
 * having a dramatic impact on the use of the bean.
 *
 * The QueryProcessor uses this class to retrieve the result of the command.
 */
public class ManageSiteMembershipAction extends Action {
    /**
     * This method will be invoked by the processor associated with this action.
     * The clientService will have the method used to invoke the command.
     * 
     * @param clientService the clientService used to invoke the command
     * @param data the details of the action to invoke
     * @return a structured response
     */
	@Override
	protected Response execute(CommunityClientServiceIf clientService, ActionData data) {
		return clientService.post(data.getParams(), "ManageSiteMembership");
	}

    /**
     * The List of properties to be used with the this action.
     */
    public class ActionParam {
        public static final String JOIN = "join";
        public static final String LEAVE = "leave";

    }
}
