/*
 * Holds the settings for one connection to a backend system: its type, system id, host, port, GET
 * and POST prefixes, security strategy class name and friendly name, plus an open map of extra
 * parameters. All state is plain mutable fields set through constructors or setters, with no
 * validation. toString renders every field and extra entry into a single line for display or
 * logging.
 */
package com.garderen.community.client.systemconfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CommunitySystemConfiguration implements  CommunitySystemConfigurationIf
{
	// id for this entry
	private String id;
	
	/**
	 * Type of backend system
	 */
	private String systemType;
	
	/**
	 * Unique identifier for this connection within the system
	 */
	private String systemId;
	
	/**
	 * Fully Qualified Hostname of the host
	 */
	private String hostname;
	
	/**
	 * Port this system listens on
	 */
	private String port;
	
	
	/**
	 * Receives the constructor's authenticationType argument and is kept only as a string, so no
	 * class is loaded or checked here.
	 */
	private String securityStrategyClass;
	
	/**
	 * Selected friendly name
	 */
	private String friendlyName;

	private String getPrefix;

	private String postPrefix;	
	
	/**
	 * The Collection of other parameters
	 */
	private Map otherParams;
	
	/**
	 * Defult public constructor
	 *
	 */
	public CommunitySystemConfiguration()
	{
		// Only otherParams is initialised, so every string field, id included, stays null until it
		// is set.
		otherParams = new HashMap();
	}
	
	public CommunitySystemConfiguration( String friendlyName,
										 String systemType,										 
										 String systemId,
										 String hostname,
										 String port,
										 String getPrefix,
										 String postPrefix,
										 String authenticationType)
	{
		
		this.friendlyName = friendlyName;
		this.systemType = systemType;
		this.systemId = systemId;
		this.hostname = hostname;
		this.port = port;
		this.getPrefix = getPrefix;
		this.postPrefix = postPrefix;
		this.securityStrategyClass = authenticationType;
		// id starts equal to friendlyName, but later setFriendlyName calls leave it unchanged, so
		// the two can drift apart.
		this.id = friendlyName;
		otherParams = new HashMap();

	}

	
	public String getSystemType()
	{
		return systemType;
	}

	
	public void setSystemType(String systemType)
	{
		this.systemType = systemType;
	}

	
	public String getSystemId()
	{
		return systemId;
	}

	
	public void setSystemId(String systemId)
	{
		this.systemId = systemId;
	}

	
	public String getHostname()
	{
		return hostname;
	}

	
	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	
	public String getPort()
	{
		return port;
	}

	
	public void setPort(String port)
	{
		this.port = port;
	}

	
	public String getSecurityStrategyClass()
	{
		return securityStrategyClass;
	}

	
	public void setSecurityStrategyClass(String securityStrategyClass)
	{
		this.securityStrategyClass = securityStrategyClass;
	}

	
	public String getFriendlyName()
	{
		return friendlyName;
	}

	
	public void setFriendlyName(String friendlyName)
	{
		this.friendlyName = friendlyName;
	}


	public String getGetPrefix()
	{
		return getPrefix;
	}


	public void setGetPrefix(String getPrefix)
	{
		this.getPrefix = getPrefix;
	}


	public String getPostPrefix()
	{
		return postPrefix;
	}


	public void setPostPrefix(String postPrefix)
	{
		this.postPrefix = postPrefix;
	}
	

	public Map getOtherParams() {
		// Returns the stored map itself rather than a copy, so changes a caller makes show up in
		// this entry and in toString.
		return otherParams;
	}


	public void addOtherParams(Object key, Object value)
	{
		// HashMap put replaces any earlier value under an equal key and accepts null keys and
		// values.
		this.otherParams.put(key,
							 value);		
	}


	public void setOtherParams(Map otherParams) {
		// Replaces the map outright; passing null makes later addOtherParams or toString calls
		// throw NullPointerException.
		this.otherParams = otherParams;
	}
	

	/**
	 * Simple toString of this object
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuilder s= new StringBuilder();
		s.append("CommunitySystemConfiguration(");
		s.append("friendlyName = "+this.friendlyName+',');
		s.append("systemType = "+this.systemType+',');
		s.append("systemId = "+this.systemId+',');
		s.append("hostname = "+this.hostname+',');
		s.append("port = "+this.port+',');
		s.append("getPrefix = "+this.getPrefix+',');
		s.append("postPrefix = "+this.postPrefix+',');
		s.append("securityStrategyClass = " + this.securityStrategyClass + ',');

			// For each other param, also add to String
		Set entries = otherParams.entrySet();
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			// Entries come out in HashMap iteration order, so extra parameters may print in any
			// order; a key timeout with value 30 appends "timeout=30,".
			s.append(mapEntry.getKey()).append('=').append(mapEntry.getValue()).append(',');
		}

		// Every field and entry ends with a comma, so the text closes as ",)" followed by a
		// newline.
		s.append(")\n");
		return s.toString();
	}


	/**
	 * @return Returns the id
	 */
	public String getId()
	{
		return id;
	}


	/**
	 * @param id The id to set.
	 */
	public void setId(String id)
	{
		this.id = id;
	}

}
