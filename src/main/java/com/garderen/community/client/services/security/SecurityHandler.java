package com.garderen.community.client.services.security;

/**
 * 
 * This is a common interface for decoupling security handling from Clients.
 * 
 * This interface allows the handling of security to be decoupled from the
 * flow of the Data Service Interface.
 * 
 */
public interface SecurityHandler {
    /**
     * Method authenticateHeader.
     * Authenticates an http request at the header.
     * @param userid
     * @param password
     * @param securityTokens Common HTTP header objects and HTTP header assembler object
     * @return SecurityMessenger
     */
    public SecurityMessenger authenticateHeader (String userid, String password, SecurityMessenger securityTokens);

    /**
     * Method authenticateURL.
     * Authenticates an http request at the URL.
     * @param userid
     * @param password
     * @param securityTokens Common HTTP header objects and HTTP header assembler object
     * @return SecurityMessenger
     */
    public SecurityMessenger authenticateURL (String userid, String password, SecurityMessenger securityTokens);

    /**
     * Method authenticateURL.
     * Authenticates an http request at the URL.
     * @param userId
     * @param domain
     * @param password
     * @param securityTokens Common HTTP header objects and HTTP header assembler object
     * @return SecurityMessenger
     */
    public SecurityMessenger authenticateURL (String userId, String domain, String password, SecurityMessenger securityTokens);

	public SecurityMessenger authenticateURL(String userId, String domain,
			String authRealm, String password,
			SecurityMessenger securityTokens);

}
