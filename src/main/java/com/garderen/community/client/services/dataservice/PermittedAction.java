package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.exceptions.CCSErrorResponseException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An Action that checks whether the user may execute it before doing so.
 */
public abstract class PermittedAction extends Action {
    /**
     * Executes the action on the CommunityClientService,
     * checking whether the user has permission to execute the action first
     *
     * @param clientService the CommunityClientService to use to execute the query
     * @param data the data passed to the action
     *
     * @return the response received from the server
     */
    @Override
    protected Response execute(CommunityClientServiceIf clientService, ActionData data) {

        if (canExecute(clientService, data)) {
            return doExecute(clientService, data);
        } else {
            logger.error("user doesn't have permission to execute action");

            throw new CCSErrorResponseException("user doesn't have permission to execute action");
        }
    }

    /**
     * Checks whether the user has permission to execute the action.
     *
     * @param clientService the CommunityClientService to use to execute the query
     * @param data the data passed to the action from the action implementer
     *
     * @return whether the user has permission or not
     */
    protected boolean canExecute(CommunityClientServiceIf clientService, ActionData data) {

        return false;
    }

    /**
     * Executes the action on the CommunityClientService.
     *
     * @param clientService the CommunityClientService to use to execute the query
     * @param data the data passed to the action
     *
     * @return the response received from the server
     */
    protected abstract Response doExecute(CommunityClientServiceIf clientService, ActionData data);

     static final Log logger = LogFactory.getLog(PermittedAction.class);

}
