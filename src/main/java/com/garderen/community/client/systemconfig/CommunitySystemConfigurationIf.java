package com.garderen.community.client.systemconfig;

import java.util.Map;

public interface CommunitySystemConfigurationIf {

	/**
	 * @return Returns the systemType.
	 */
	public abstract String getSystemType();

	/**
	 * .@param systemType The systemType to set.
	 */
	public abstract void setSystemType(String systemType);

	/**
	 * @return Returns the systemId.
	 */
	public abstract String getSystemId();

	/**
	 * .@param systemId The systemId to set.
	 */
	public abstract void setSystemId(String systemId);

	/**
	 * @return Returns the hostname.
	 */
	public abstract String getHostname();

	/**
	 * .@param hostname The hostname to set.
	 */
	public abstract void setHostname(String hostname);

	/**
	 * @return Returns the port.
	 */
	public abstract String getPort();

	/**
	 * .@param port The port to set.
	 */
	public abstract void setPort(String port);

	/**
	 * @return Returns the securityStrategyClassName.
	 */
	public abstract String getSecurityStrategyClass();

	/**
	 * .@param securityStrategyClassName The securityStrategyClassName to set.
	 */
	public abstract void setSecurityStrategyClass(String securityStrategyClass);

	/**
	 * @return Returns the selectedFriendlyName
	 */
	public abstract String getFriendlyName();

	/**
	 * .@param selectedFriendlyName_ The selectedFriendlyName to set
	 */
	public abstract void setFriendlyName(String friendlyName);

	/**
	 * @return Returns the getPrefix
	 */
	public abstract String getGetPrefix();

	/**
	 * .@param getPrefix
	 */
	public abstract void setGetPrefix(String getPrefix);

	/**
	 * @return Returns the postPrefix
	 */
	public abstract String getPostPrefix();

	/**
	 * .@param postPrefix
	 */
	public abstract void setPostPrefix(String postPrefix);

	/**
	 * @return Returns the otherParams
	 */
	public abstract Map getOtherParams();

	/**
	 * Add parameter to otherParams Map
	 * @param key
	 * @param value
	 */
	public abstract void addOtherParams(Object key, Object value);


	/**
	 * Sets the otherParams to specifies Map
	 */	
	public abstract void setOtherParams(Map otherParams);

}
