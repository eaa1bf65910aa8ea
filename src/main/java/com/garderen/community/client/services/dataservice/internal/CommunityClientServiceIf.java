package com.garderen.community.client.services.dataservice.internal;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.util.NVPair;

import java.io.InputStream;
import java.util.List;

/**
 * A community service interface for accessing the Community API through the REST interface.
 */
public interface CommunityClientServiceIf
{
   /**
    * METHOD: getObject
    *
    * Gets Community data and returns it as a Community Response Object.
    *
    * @param obj Community object
    * @param aspect Aspect.
    * @param parms Additional URL query parameters.
    * @return the Community Response Object.
    */
   Response getObject(NativeObject obj, String aspect,
      NVPair[] parms);

   /**
    * METHOD:getObject
    *
    * Gets Community data and returns it as a Community Response Object.
    *
    * @param obj Community object
    * @param parms Additional URL query parameters.
    * @return the Community Response Object.
    */
   Response getObject(NativeObject obj, NVPair[] parms);

   /**
    * METHOD:getObject
    *
    * Gets Community data and returns it as a Community Response Object.
    *
    * @param obj Community object
    * @param aspect Aspect
    * @return the Community Response Object.
    */
   Response getObject(NativeObject obj, String aspect);

   /**
    * METHOD: getObject
    *
    * Gets Community data and returns it as a Community Response Object.
    *
    * @param roEntity Remote object entity
    * @param aspect Aspect.
    * @param parms Additional URL query parameters.
    * @return the Community Response Object.
    */
   Response getObject(RemoteObjectEntity roEntity, String aspect,
      NVPair[] parms);

   /**
    * METHOD:getObject
    *
    * Gets Community data and returns it as a Community Response Object.
    *
    * @param roEntity Remote object entity
    * @param parms Additional URL query parameters.
    * @return the Community Response Object.
    */
   Response getObject(RemoteObjectEntity roEntity,
      NVPair[] parms);

   /**
    * METHOD:getObject
    *
    * Gets Community data and returns it as a Community Response Object.
    *
    * @param roEntity Remote object entity
    * @param aspect Aspect
    * @return the Community Response Object.
    */
   Response getObject(RemoteObjectEntity roEntity, String aspect);
   
   /**
    * METHOD:getObject
    *
    * Gets Community data and returns it as a Community Response Object.
    *
    * @param oidType Community object type
    * @param parms Additional URL query parameters.
    * @return the Community Response Object.
    */
   Response getObject(String oidType, NVPair[] parms);

   /**
    * Perform a URL only Community HTTP POST and return the Community Response Object.
    *
    * @param parms Array of name-value pairs representing parameters to be passed on URL
    *        They can also be passed on the URL.
    * @param browsercmd the API command to post to
    * @return the Community Response Object.
    */
   Response post(NVPair[] parms, String browsercmd);

   /**
    * Perform a Community HTTP GET and return the Community Response Object.
    *
    * @param basicRequest the URL to request
    * @return the Community Response Object.
    */
   Response fileGet(String basicRequest);   
   
   /**
    * Perform a Community HTTP POST and return the Community Response Object.
    *
    * @param data a data stream object to be posted to the community
    * @param totalSize total size of the stream involved
    * @param parms Additional URL query parameters.
    * @param browsercmd the API command to post to
    * @param name the name of the file
    * @param contentType data content type.
    * @return the Community Response Object.
    */
   Response filePost(InputStream data, long totalSize, NVPair[] parms,
      String browsercmd, String name, String contentType);

   /**
    * Perform a Community file HTTP POST and return the Community Response Object.
    *
    * @param parts List of parts representing multipart data to be posted to API
    * @param parms Additional URL query parameters.
    * @param browsercmd the API command to post to
    * @return the Community Response Object.
    */
   Response filePost(List parts, NVPair[] parms, String browsercmd);

   /**
    * Perform a Community HTTP POST (without data) for a users remote object and return
    *        the Community Response Object.
    *
    * @param parms Array of name-value pairs representing parameters to be passed on URL
    *        They can also be passed on the URL.
    * @return the Community Response Object.
    */
   Response createRO(NVPair[] parms);

   /**
    * Perform a Community HTTP POST (with data like multipart) for a users remote object.
    *
    * @param roEntity Remote object entity
    * @param parms Array of name-value pairs representing parameters to be passed on URL
    *        They can also be passed on the URL.
    * @return the Community Response Object.
    */
   Response createRO(RemoteObjectEntity roEntity, NVPair[] parms);

   /**
    * METHOD: getUserId
    *
    * Returns the UserID being used by this service.
    *
    * @return java.lang.String User id
    */
   public String getUserId();

   /**
    * METHOD: getUserAuthRealm
    *
    * Returns the User Authentication Realm being used by this service.
    *
    * @return java.lang.String User Authentication Realm
    */
   public String getUserAuthRealm();

   /**
    * METHOD: getSystemConfigName
    *
    * Returns the system configuration name of the community system for this service
    *
    * @return java.lang.String System configuration name
    */
   public String getSystemConfigName();

   /**
    * METHOD: setSystemConfigName
    *
    * Sets the system configuration name of the community system this service connects to
    *
    * @param value System configuration name
    */
   public void setSystemConfigName(String value);

}
