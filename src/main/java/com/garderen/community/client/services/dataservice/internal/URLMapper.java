package com.garderen.community.client.services.dataservice.internal;

import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.util.NVPair;

import java.net.URLEncoder;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static utillity class to map Community API via HTTP REST api calls.
 */
public class URLMapper {

   static final Log logger = LogFactory.getLog(URLMapper.class);

   /**
    * Separates a query string into NV pairs
    * @param parameters query string with all parameters formatted: p1=val1&p2=val2
    * @return an array of NVPair objects that represent all the parameters in the
    * parameters string specified.
    */
   public static NVPair[] getParameters(String parameters){
      Vector<NVPair> nvlist = new Vector<NVPair>();
      // Null or empty input yields null rather than an empty array. Empty segments, such as the
      // one in "a=1&&b=2", are skipped.
      if (parameters != null && parameters.length() > 0){
         String[] params = parameters.split("&");
         for (int i=0; i<params.length;i++){
            if (params[i] != null && params[i].length() > 0){
               NVPair pair = null;
               // Limit 2 keeps later '=' signs in the value, so "a=b=c" gives name "a" and value
               // "b=c". A segment with no '=' gets a null value, which getURL writes back as the
               // bare name. Names and values are not URL-decoded.
               String[] nv = params[i].split("=", 2);
               if (nv.length > 1){
                  pair = new NVPair(nv[0], nv[1]);
               }
               else if (nv.length > 0){
                  pair = new NVPair(nv[0], null);
               }
               nvlist.add(pair);
            }
         }
         return nvlist.toArray(new NVPair[0]);
      }
      return null;
   }
   /**
    * @param baseURL api url string
    * @param additionalParams an array of additional parameters
    * These parameters will be encoded using the UTF-8 encoding.
    * @return a string that represents the url with additional parameters added to
    * the query string.
    */
   public static String getURL(String baseURL, NVPair[] additionalParams){

      StringBuilder url = new StringBuilder(baseURL);
      // A base URL that already has a query string gets '&' before the first added pair: "x?a=1"
      // plus b=2 gives "x?a=1&b=2". baseURL must not be null.
      boolean firstParam = baseURL.indexOf('?') == -1;
      if (additionalParams != null){
         for (int i=0; i<additionalParams.length; i++){
            if (firstParam){
               url.append('?');
               firstParam = false;
            }
            else{
               url.append('&');
            }
            try{
               url.append(URLEncoder.encode(additionalParams[i].getName(),"UTF-8"));
               // A pair with a null value is written as its name alone, without '='.
               if (additionalParams[i].getValue() != null)
                  url.append('=').append(URLEncoder.encode(additionalParams[i].getValue(),"UTF-8"));
            }
            catch(Exception e){
               logger.error("Can't encode", e);
            }
         }
      }
      return url.toString();
   }

   /**
    * @param prefix api url string
    * @param entity the entity that contains the remote object information
    * @param additionalParams an array of additional parameters
    * These parameters will be encoded using the UTF-8 encoding.
    * @return a string that represents the url with additional parameters added to
    * the query string.
    */
   public static String getURL(String prefix, RemoteObjectEntity entity, NVPair[] additionalParams)
   {
      return getURL(prefix, entity, null, null, additionalParams);
   }

   /**
    * @param prefix api url string
    * @param entity the entity that contains the remote object information
    * @param objectType Object Type as a string
    * @param customType custom type as a string
    * @param additionalParams an array of additional parameters
    * These parameters will be encoded using the UTF-8 encoding.
    * @return a string that represents the url with additional parameters added to
    * the query string.
    */
   public static String getURL(String prefix, RemoteObjectEntity entity,
         String objectType, String customType, NVPair[] additionalParams)
   {
      return getURL(prefix, entity, objectType, customType, null, additionalParams);
   }

   /**
    * @param prefix api url string
    * @param entity the entity that contains the remote object information
    * @param objectType Object Type as a string
    * @param customType custom type as a string
    * @param customPathComponent path component appended after the type
    * @param additionalParams an array of additional parameters
    * These parameters will be encoded using the UTF-8 encoding.
    * @return a string that represents the url with additional parameters added to
    * the query string.
    */
   public static String getURL(String prefix, RemoteObjectEntity entity,
         String objectType, String customType, String customPathComponent, NVPair[] additionalParams)
   {

      StringBuilder url = new StringBuilder(prefix);
      // entity must not be null, since every field is read from it before any check.
      String externalObjectId = entity.getExternalObjectId();
      String externalObjectContext = entity.getExternalObjectContext();
      String externalObjectSystemType = entity.getExternalObjectSystemType();
      String externalObjectSystemId = entity.getExternalObjectSystemId();
      String externalObjectRealm = entity.getExternalObjectRealm();
      String externalObjectType = entity.getExternalObjectType();
      String externalObjectDomain = entity.getExternalObjectDomain();
      String otherVal = entity.getOther();

      // customType wins over objectType. A "ctd_" prefix is matched in any case and removed, while
      // the rest keeps its case, so "CTD_Poll" becomes "Poll". An objectType ending in "Document"
      // maps to "document" and any other is lowercased. With neither, the type is "remoteobject".
      String type = "remoteobject";
      if (customType != null)
      {
         if (customType.toLowerCase().startsWith("ctd_"))
         {
            type = customType.substring(4);
         }
         else
         {
            type = customType;
         }
      }
      else if (objectType != null)
      {
         if( objectType.endsWith("Document"))
         {
            type = "document";
         }
         else
         {
            type = objectType.toLowerCase();
         }
      }

      url.append(type);
      if (customPathComponent != null)
      {
         url.append('/').append(customPathComponent);
      }
      // The path always ends in "/?", so the overload at the end sees a '?' and joins every
      // additional parameter with '&'. With no entity field set, the result looks like
      // "remoteobject/?&k=v".
      url.append("/?");
      // Entity fields are written in a fixed order. Empty strings count as absent, so only
      // non-empty fields produce a parameter.
      boolean firstParam = true;
      try{
         if (externalObjectId != null && externalObjectId.length() > 0)
         {
            url.append("extObjId").append('=').append(URLEncoder.encode(externalObjectId,"UTF-8"));
            firstParam = false;
         }

         if (externalObjectContext != null && externalObjectContext.length() > 0)
         {
            if (!firstParam)
            {
               url.append('&');
            }
            else
            {
               firstParam = false;
            }
            url.append("extObjContext").append('=').append(URLEncoder.encode(externalObjectContext,"UTF-8"));
         }

         if (externalObjectSystemType != null && externalObjectSystemType.length() > 0)
         {
            if (!firstParam)
            {
               url.append('&');
            }
            else
            {
               firstParam = false;
            }
            url.append("extObjSystemType").append('=').append(URLEncoder.encode(externalObjectSystemType,"UTF-8"));
         }

         if (externalObjectSystemId != null && externalObjectSystemId.length() > 0)
         {
            if (!firstParam)
            {
               url.append('&');
            }
            else
            {
               firstParam = false;
            }
            url.append("extObjSystemId").append('=').append(URLEncoder.encode(externalObjectSystemId,"UTF-8"));
         }

         if (externalObjectRealm != null && externalObjectRealm.length() > 0)
         {
            if (!firstParam)
            {
               url.append('&');
            }
            else
            {
               firstParam = false;
            }
            url.append("extObjRealm").append('=').append(URLEncoder.encode(externalObjectRealm,"UTF-8"));
         }

         if (externalObjectType != null && externalObjectType.length() > 0)
         {
            if (!firstParam)
            {
               url.append('&');
            }
            else
            {
               firstParam = false;
            }
            url.append("extObjType").append('=').append(URLEncoder.encode(externalObjectType,"UTF-8"));
         }

         if (externalObjectDomain != null && externalObjectDomain.length() > 0)
         {
            if (!firstParam)
            {
               url.append('&');
            }
            else
            {
               firstParam = false;
            }
            url.append("extObjDomain").append('=').append(URLEncoder.encode(externalObjectDomain,"UTF-8"));
         }

         if (otherVal != null && otherVal.length() > 0)
         {
            // The other value is a comma-separated list of name=value entries. Entries without '='
            // are dropped, and a name or value cannot itself hold a comma. Example: "a=1,b=x=y"
            // adds "a=1&b=x%3Dy".
            String[] otherValStrs = otherVal.split(",");
            for(int i=0;i<otherValStrs.length;i++)
            {
               String[] otherParam = otherValStrs[i].split("=", 2);
               if( otherParam.length == 2)
               {
                  if (!firstParam)
                  {
                     url.append('&');
                  }
                  else
                  {
                     firstParam = false;
                  }
                  url.append(URLEncoder.encode(otherParam[0], "UTF-8") + "=" + URLEncoder.encode(otherParam[1], "UTF-8"));
               }
            }
         }
      }
      catch(Exception e){
         logger.error("Can't encode", e);
      }

      // Additional parameters always follow the entity fields.
      return getURL(url.toString(), additionalParams);
   }

   /**
    * @param prefix api url string
    * @param oidStr Object Id as a string
    * @param objectType Object Type as a string
    * @param customType custom type as a string
    * @param additionalParams an array of additional parameters
    * @return a string that represents the url with additional parameters added to
    * the query string.
    */
   public static String getURL(String prefix, String oidStr, String objectType, String customType, NVPair[] additionalParams){
      return getURL(prefix, oidStr, objectType, customType, null, additionalParams);
   }

   /**
    * @param prefix api url string
    * @param oidStr Object Id as a string
    * @param objectType Object Type as a string
    * @param customType custom type as a string
    * @param customPathComponent path component appended after the object id
    * @param additionalParams an array of additional parameters
    * @return a string that represents the url with additional parameters added to
    * the query string.
    */
   public static String getURL(String prefix, String oidStr, String objectType, String customType,
         String customPathComponent, NVPair[] additionalParams){

      // The object id form is prefix + type + "-" + oid. For example, prefix "/api/", objectType
      // "Channel" and oid "12" give "/api/channel-12". Neither the type, the id nor
      // customPathComponent is URL-encoded.
      StringBuilder url = new StringBuilder();
      if (customType != null){
         // customType keeps its case after a "ctd_" prefix is dropped, unlike objectType, which is
         // lowercased: "ctd_Poll" with oid "7" gives "Poll-7".
         if (customType.toLowerCase().startsWith("ctd_")){
            url.append(prefix).append(customType.substring(4)).append("-").append(oidStr);
            if (customPathComponent != null){
               url.append('/').append(customPathComponent);
            }
            return getURL(url.toString(), additionalParams);
         }
         else {
            url.append(prefix).append(customType).append("-").append(oidStr);
            if (customPathComponent != null){
               url.append('/').append(customPathComponent);
            }
            return getURL(url.toString(), additionalParams);
         }
      }

      if (objectType != null){
         if (objectType.endsWith("Document")){
            objectType = "document";
         }
         else{
            objectType = objectType.toLowerCase();
         }
         url.append(prefix+objectType+"-"+ oidStr);
         if (customPathComponent != null){
            url.append('/').append(customPathComponent);
         }
         return getURL(url.toString(), additionalParams);
      }
      else {
         // Without any type, the generic "object-" form is used.
         url.append(prefix+"object-"+ oidStr);
         if (customPathComponent != null){
            url.append('/').append(customPathComponent);
         }
         return getURL(url.toString(), additionalParams);
      }
   }
}
