package com.garderen.community.client.services.security;

import com.garderen.community.client.services.vss.VSSAdapter;
import com.garderen.shared.security.config.ConfigurationAdapter;

/**
 * This is a VSS implementation of the Security handler. URLs are signed
 * through the VSSAdapter using the configured ConfigurationAdapter.
 * 
 */
public class VssSecurityHandler implements SecurityHandler {

	public ConfigurationAdapter configAdapter;

	/**
	 * VssSecurityHandler constructor
	 * 
	 * @param aconfigAdapter
	 *            an instance of the ConfigurationAdapter
	 **/
	public VssSecurityHandler(ConfigurationAdapter aconfigAdapter) {
		super();
		this.configAdapter = aconfigAdapter;
	}

	/**
	 * This method is implemented by this Security Handler. It does nothing for
	 * VSS.
	 * 
	 * @param userid
	 *            username
	 * @param password
	 *            password
	 * @param securityTokens
	 *            auth ticket
	 * @return an authentication ticket
	 */
	public SecurityMessenger authenticateHeader(String userid, String password,
			SecurityMessenger securityTokens) {
		// Do nothing for VSS
		return null;
	}

	/**
	 * This method implements URL Auth Security
	 * 
	 * Authentication is done as part of the URL.
	 * 
	 * @param userid
	 *            username
	 * @param password
	 *            password
	 * @param securityTokens
	 *            auth ticket
	 * @return an authentication ticket
	 */
	public SecurityMessenger authenticateURL(String userid, String password,
			SecurityMessenger securityTokens) {

		securityTokens.setUrl(VSSAdapter.signUrl(securityTokens.getUrl(),
				userid, configAdapter));
		return securityTokens;

	}

	public SecurityMessenger authenticateURL(String userid, String domain,
			String password, SecurityMessenger securityTokens) {

		securityTokens.setUrl(VSSAdapter.signUrl(securityTokens.getUrl(),
				userid, domain, configAdapter));
		return securityTokens;

	}

	@Override
	public SecurityMessenger authenticateURL(String userId, String domain,
			String authRealm, String password,
			SecurityMessenger securityTokens) {
		securityTokens.setUrl(VSSAdapter.signUrl(securityTokens.getUrl(),
				userId, domain, authRealm, configAdapter));
		return securityTokens;
	}

}
