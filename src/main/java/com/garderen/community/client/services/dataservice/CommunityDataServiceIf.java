/*
 * Declares a community data service contract in which queries and actions each return a Response,
 * plus accessors for the client service, user id, query processor and initialization state.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;

public interface CommunityDataServiceIf
{

	public Response query(Query query);

	public Response execute(Action action, ActionData actionData);
	public CommunityClientServiceIf getClientService();
	public void setClientService(CommunityClientServiceIf aClientService);
	public String getUserId();
	public void setQueryProcessor(IQueryProcessor queryProcessor);
	public boolean isInitialized();
	
}
