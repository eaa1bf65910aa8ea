package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

/**
 * This is the ModifyObjectAction that is passed to the CommunityDataService when it
 * needs to execute a modify object command on the server. This hides the actual handling of the
 * command from the classes that are using the data service and provides a good abstraction
 * since the actual details of the command are hidden from the use of the data service. 
 * The advantage of this implementation is that the actual command could change without
 * having a dramatic impact on the use of the bean.
 *
 * The QueryProcessor has a reference to this class and uses it to retrieve the result of the action.
 */
public class ModifyObjectAction extends Action {

    /**
     * This method will be invoked by the processor associated with this action.
     * The clientService will have the method used to invoke the command.
     *
     * @param clientService the clientService used to invoke the command
     * @param data the details of the action to invoke
     * @return a structured response
     */
    @Override
    public Response execute(CommunityClientServiceIf clientService, ActionData data) {
        // The params are posted unchanged as the ModifyObject command. The response is returned
        // without checking its status, so the caller has to inspect it.
        return clientService.post(data.getParams(), "ModifyObject");
    }
}
