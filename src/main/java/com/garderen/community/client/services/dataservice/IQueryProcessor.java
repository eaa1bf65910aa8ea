package com.garderen.community.client.services.dataservice;

/**
 * A query processor executes the queries on the server.
 */
public interface IQueryProcessor
{

   /**
    * Executes the query on the CommunityClientService.
    *
    * @param query the query to execute
    * @param dataService the CommunityDataService to use to execute the query
    *
    * @return the response received from the server
    */
   public Response execute(Query query, CommunityDataServiceIf dataService);

   /**
    * Executes the action on the CommunityClientService.
    *
    * @param action the action to execute
    * @param data the data to pass with the action
    * @param dataService the CommunityDataService to use to execute the action
    *
    * @return the response received from the server
    */
   public Response action(Action action, ActionData data, CommunityDataServiceIf dataService);

}
