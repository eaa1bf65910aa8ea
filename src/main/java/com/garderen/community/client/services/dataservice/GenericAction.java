package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

/**
 * Encapsulates a generic action for Community Data Service. The action to be
 * carried out can be identified using the actionCmd string.
 * 
 */
public class GenericAction extends Action
{
	private String	actionCmd	= null;

	public GenericAction(String anActionCmd)
	{
		setActionCmd(anActionCmd);
	}

	/**
	 * Same request shape as CreateNewAction, but with a caller-chosen command name, such as
	 * "CspaceClone" in ApplicationCreateAction.
	 */
	protected Response execute(CommunityClientServiceIf aClientService, ActionData data)
	{
		return aClientService.post(data.getParams(), getActionCmd());
	}

	public String getActionCmd()
	{
		return actionCmd;
	}

	public void setActionCmd(String aActionCmd)
	{
		actionCmd = aActionCmd;
	}

}
