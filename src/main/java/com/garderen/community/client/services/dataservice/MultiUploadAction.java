package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

/**
 * This is an abstracted action class that is passed to the CommunityDataService when it
 * needs to execute a document upload command on the server.  This hides the actual handling of the
 * command from the classes that are using the data service and provides a good abstraction
 * since the actual details of the command are hidden from the use of the data service. 
 * The advantage of this implementation is that the actual command could change without
 * having a dramatic impact on the use of the bean.
 *
 * The QueryProcessor uses this class to retrieve the result of the upload.
 *
 * This class is a slightly different version of UploadAction so that different commands could be
 * used for upload.
 */
public class MultiUploadAction extends Action {
	
	private String actionCmd = null;
	
	/**
	 * Constructor
	 * 
	 * @param cmdName the name of the command to use on upload
	 */
	public MultiUploadAction(String cmdName) {
		this.setCommandName(cmdName);
	}
	
	/**
	 * Sets the name of the command to use on upload
	 * 
	 * @param cmdName the name of the command
	 */
	protected void setCommandName(String cmdName) {
		this.actionCmd = cmdName;
	}
	
	/**
	 * Returns the name of the command to use for upload.
	 * @return the name of the command
	 */
	protected String getCommandName() {
		return this.actionCmd;
	}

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
        
        return clientService.filePost(((MultiUploadActionData) data).getFiles(), data.getParams(), this.getCommandName());    
	}

}
