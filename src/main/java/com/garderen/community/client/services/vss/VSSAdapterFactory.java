package com.garderen.community.client.services.vss;

import com.garderen.community.client.systemconfig.CommunitySystemConfigurationFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * VSSAdapterFactory manages all the VSS accesses by caching the vss adapters and retriving for provided sitename.
 */
public class VSSAdapterFactory {

	// singleton instance
	private static final VSSAdapterFactory instance = new VSSAdapterFactory(); 
	
	// default VSS Key
	public String defaultKey = "changeme";
	
	// adapter map
	public Map adapterMap = new HashMap();
	/**
	 * Return singleton instace of VSSAdapterFactory
	 * 
	 * @return VSSAdapterFactory
	 */
	public static VSSAdapterFactory getInstance()
	{
		return instance;
	}
	
	/**
	 * Make the constructor private
	 */
	private VSSAdapterFactory()
	{}	
	
	
	
	/**
	 * Returns the cached adapter for the given config name, creating one
	 * with the vssKey parameter of that system configuration if needed.
	 */
	public synchronized VSSAdapter getAdapter(String name)
	{
		// lookup to see if the adapter exists
		VSSAdapter found = null;
		// A hit returns the cached adapter, so vssKey is read from the configuration only once per
		// name and later config changes never reach that adapter.
		if((found = (VSSAdapter)adapterMap.get(name)) != null)
		{
			return found;
		}
		found = new VSSAdapter();
		// An unknown name makes getConfig return null and this line throws, so nothing is cached
		// for that name.
		found.setM_vsskey((String)CommunitySystemConfigurationFactory.getInstance().getConfig(name).getOtherParams().get("vssKey"));
		// add adapter to the map
		adapterMap.put(name,found);
		// return found
		return found;
	}	
	
}
