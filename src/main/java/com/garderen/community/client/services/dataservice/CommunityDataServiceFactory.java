/*
 * Singleton that builds a new CommunityDataService wrapping a new CommunityClientService on every
 * call, so no connection state is shared between the services it returns. The overloads differ
 * only in which connection and credential values they forward to the client service constructor.
 */
package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientService;

import java.util.HashMap;
import java.util.Map;

/** This factory exists to create instances of the Community Data Service.
 * 
 */
public class CommunityDataServiceFactory
{
	Map clientServices = null;
	
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final CommunityDataServiceFactory	instance	= new CommunityDataServiceFactory();
	
	private CommunityDataServiceFactory()
	{
		this.clientServices = new HashMap();
	}

	public static CommunityDataServiceFactory getInstance()
	{
		return instance;
	}
	
	public CommunityDataServiceIf createCommunityDataService(String systemConfiguration, String userid,
			String password)
	{
		return new CommunityDataService(
				new CommunityClientService(systemConfiguration, userid,
						password));
	}
	
	
	/**
	 * The second argument here is an authentication realm, whereas in the five-argument overload
	 * that position holds a user domain.
	 */
	public CommunityDataServiceIf createCommunityDataService(String systemConfiguration, String userAuthRealm, String userid,
			String password)
	{
		return new CommunityDataService(
				new CommunityClientService(systemConfiguration, userAuthRealm, userid,
						password));
	}
	
	public CommunityDataServiceIf createCommunityDataService(String systemConfiguration, String userDomain, String userid,
			String password, String requestDomain)
	{
		return new CommunityDataService(
				new CommunityClientService(systemConfiguration, userDomain,
						userid, password, requestDomain));
	}
	
	/**
	 * Takes both the user domain and the authentication realm, plus the request domain.
	 */
	public CommunityDataServiceIf createCommunityDataService(String systemConfiguration, String userDomain, String userAuthRealm, String userid,
			String password, String requestDomain)
	{
		return new CommunityDataService(
				new CommunityClientService(systemConfiguration, userDomain, userAuthRealm,
						userid, password, requestDomain));
	}

}
