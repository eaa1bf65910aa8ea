package com.garderen.community.client.services.security;

import org.apache.commons.codec.binary.Base64;

/**
 * 
 * This is a Basic Auth implementation of the Security handler
 * 
 */
public class BasicAuthSecurityHandler implements SecurityHandler 
{

    /**
     * This method implements BasicAuth Security.
     * 
     * An Authorization header carrying the Base64 encoded userid and
     * password is added to the messenger's headers.
     * 
     * @param userid name
     * @param password is the password
     * @param token is the authentication ticket
     * @return an authentication ticket
     */
    public SecurityMessenger authenticateHeader( String userid, String password, SecurityMessenger token )
    {
        StringBuilder authHeader = new StringBuilder();
        authHeader.append( "Basic " );
        String userpassword = userid + ":" + password;
        
        Base64 encoder = new Base64();
        try
        {
            authHeader.append( new String( encoder.encode( userpassword.getBytes( "UTF-8" ) ), "US-ASCII" ) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        token.getHeadersMap().put( "Authorization", authHeader.toString() );
        return token;
    }

    /**
     * This method implements URL Auth Security
     * 
     * Authenication is not done as part of the header but as part of the
     * URL. This implementation does nothing.
     * 
     * @param userid is the name
     * @param password is the password
     * @param token is the authentication ticket
     * @return an authentication ticket
     */
    public SecurityMessenger authenticateURL( String userid, String password, SecurityMessenger token )
    {
        return token;
    }

    public SecurityMessenger authenticateURL( String userId, String domain, String password, SecurityMessenger token )
    {
        return token;
    }

    public SecurityMessenger authenticateURL( String userId, String domain, String authRealm, String password, SecurityMessenger token )
    {
        return token;
    }

}
