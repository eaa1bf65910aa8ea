package com.garderen.community.client.services.dataservice.internal;

import com.garderen.community.client.systemconfig.HttpConfigurationFactory;
import com.garderen.community.client.systemconfig.HttpConfigurationIf;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A community client service for the use of the push notification service.
 * It uses a longer socket timeout to keep a dedicated connection open.
 */
public class CommunityStreamService extends CommunityClientService {

   static Log logger = LogFactory.getLog(CommunityStreamService.class);
   protected static HttpClient streamHttpClient = initializeHttpClient();
  
   private static HttpClient initializeHttpClient(){
      if(logger.isDebugEnabled())
         logger.debug("Start initializing Streaming HTTPClient...");
      HttpConfigurationIf httpConfig = 
         HttpConfigurationFactory.getInstance().getHttpConfiguration();
      MultiThreadedHttpConnectionManager  mgr = new MultiThreadedHttpConnectionManager();
      httpConfig.configureConnectionManager(mgr);
      HttpClient c = new HttpClient(mgr);
      httpConfig.configureClient(c);
      int soTimeOut = c.getParams().getIntParameter("http.socket.timeout", 1500);
      if(logger.isDebugEnabled())
               logger.debug("Current so time out " + soTimeOut);
      c.getParams().setSoTimeout(2 * 10 *soTimeOut);
      soTimeOut = c.getParams().getIntParameter("http.socket.timeout", 1500);
      if(logger.isDebugEnabled())
         logger.debug("so time out for streaming " + soTimeOut);
      c.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
       if(logger.isDebugEnabled())
           logger.debug("End initializing streaming HTTPClient");
       return c;
   }
   

   /**
    * Constructs a community client service to be used for the push notification service.
    *
    * @param systemConfigName The community system configuration name
    * @param userId           The username of a valid community user
    * @param password         The password associated with the userId
    */
   public CommunityStreamService(String systemConfigName, String userId,
                                 String password)
   {
      super(systemConfigName, userId, password);
   }

   /**
    * Constructs a community client service to be used for the push notification service.
    *
    * @param systemConfigName The community system configuration name
    * @param userDomain       The domain of the user
    * @param userAuthRealm    The User Authentication realm in which the account resides.
    * @param userId           The username of a valid community user
    * @param password         The password associated with the userId
    * @param requestDomain    The domain of the request
    */
   public CommunityStreamService(String systemConfigName, String userDomain, String userAuthRealm,
                                 String userId, String password, String requestDomain)
   {
      super(systemConfigName, userDomain, userAuthRealm, userId, password, requestDomain);
   }

   /**
    * Constructs a community client service to be used for the push notification service.
    *
    * @param systemConfigName The community system configuration name
    * @param userAuthRealm    The User Authentication realm in which the account resides.
    * @param userId           The username of a valid community user
    * @param password         The password associated with the userId
    */
   public CommunityStreamService(String systemConfigName, String userAuthRealm, String userId,
                                 String password)
   {
      super(systemConfigName, userAuthRealm, userId, password); 
   }

   /**
    * Constructs a community client service to be used for the push notification service.
    *
    * @param systemConfigName The community system configuration name
    * @param userDomain       The domain of the user
    * @param userId           The username of a valid community user
    * @param password         The password associated with the userId
    * @param requestDomain    The domain of the request
    */
   public CommunityStreamService(String systemConfigName, String userDomain, String userId,
                                 String password, String requestDomain)
   {
      super(systemConfigName, userDomain, userId,
            password, requestDomain);
   }


   protected HttpClient getHttpClient() {
      return streamHttpClient;
   }

}
