/*
 * Entry point for running queries and actions. Each call goes to the IQueryProcessor when one is
 * set, passing this service so the processor can reach the client service; otherwise it goes
 * straight to the query's or action's own execute with the client service. Both fields are
 * transient, so after Java deserialization they are null: isInitialized reports false, and the
 * client service must be set again before use.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

import java.io.Serializable;

/**
 * Data service implementation that passes queries and actions to a Community
 * client service, or to a query processor when one is set.
 * 
 */

public class CommunityDataService implements CommunityDataServiceIf,
		Serializable
{
	private static final long						serialVersionUID	= 1L;
	private transient CommunityClientServiceIf	clientService;
	private transient IQueryProcessor queryProcessor;


	public CommunityDataService(
			final CommunityClientServiceIf aClientService)
	{
		setClientService(aClientService);
	}

	/**
	 * Retrieve the clientService for this data service.
	 * 
	 * @see com.garderen.community.client.services.dataservice.CommunityDataServiceIf#getClientService()
	 */
	public CommunityClientServiceIf getClientService()
	{
		return clientService;
	}

	/**
	 * @see com.garderen.community.client.services.dataservice.CommunityDataServiceIf#setClientService(com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf)
	 */
	public void setClientService(CommunityClientServiceIf aClientService)
	{
		clientService = aClientService;
	}

	/**
	 * Requires a client service; with none set this throws NullPointerException.
	 */
	public String getUserId()
	{
		return getClientService().getUserId();
	}
	
	
	/*
	 * @see com.garderen.community.client.services.dataservice.CommunityDataServiceIf#query(com.garderen.community.client.services.dataservice.Query)
	 */
	public Response query(Query aQuery)
	{
		if(queryProcessor != null){
			return queryProcessor.execute(aQuery, this);
		}	
		else{
			return aQuery.execute(clientService);
		}

	}

	public Response execute(Action anAction, ActionData actionData)
	{
		if(queryProcessor != null){
			return queryProcessor.action(anAction, actionData,this);
		}else {
			return anAction.execute(clientService, actionData);
		}
	}


	/**
	 * Passing null restores direct execution against the client service.
	 */
	public void setQueryProcessor(IQueryProcessor queryProcessor) {
		this.queryProcessor = queryProcessor;
		
	}
	
	public boolean isInitialized(){
		if(clientService == null){
			return false;
		}else {
			return true;
		}
	}

}
