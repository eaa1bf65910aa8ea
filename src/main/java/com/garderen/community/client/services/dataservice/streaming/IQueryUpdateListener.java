package com.garderen.community.client.services.dataservice.streaming;

/**
 * Listener Interface to work with Community push  notification framework.
 * Listeners are registered with CommunityRequestBroker.
 *
 */
public interface  IQueryUpdateListener{
	
	/**
	 * call back method executed upon receiving updated query data. 
	 * @param id - String represents the query ID 
	 * @param val - updated query value
	 */
	public void onUpdate(String id, String  val);
}
