package com.garderen.community.client.services.util;

import com.garderen.community.client.services.dataservice.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides utility methods
 */
public class Util {
	static final Log logger = LogFactory.getLog(Util.class);
	/**
	 * Converts an array of NVPairs to an array of NameValuePairs
	 * 
	 * @param params
	 * @return
	 */
	public static NameValuePair[] convert(NVPair[] params) {
		Vector v = new Vector(params.length);
		for (int i = 0; i < params.length; i++)
			v.add(new NameValuePair(params[i].getName(), params[i].getValue()));
		return (NameValuePair[]) v.toArray(new NameValuePair[0]);
	}
	
	/**
	 * Converts an array of Headers to an array of HeaderData
	 * @param params
	 * @return
	 */
	public static HeaderData[] convert(Header[] params) {
		Vector v = new Vector(params.length);
		for (int i = 0; i < params.length; i++){
			HeaderData hd = new HeaderData(params[i].getName(), params[i].getValue());
			v.add(hd);
		}
		return (HeaderData[]) v.toArray(new HeaderData[0]);
	}
	/**
	 * Converts an array of NVPairs to a Map
	 * 
	 * @param params
	 * @return
	 */
	public static Map convertMap(NVPair[] params) {

		Map paramsMap = new TreeMap();

		if (params != null) {
			for (int i = 0; i < params.length; i++) {

				paramsMap.put(params[i].getName(), params[i]);
			}
		}

		return paramsMap;
	}

	/**
	 * Converts a Map of parameters to an array of NVPairs
	 * 
	 * @param paramsMap
	 * @return
	 */
	public static NVPair[] convertFromParamsMap(Map paramsMap) {
		Vector v = new Vector(paramsMap.size());
		Iterator it = paramsMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			v.add(new NVPair((String) entry.getKey(),
					((String[]) entry.getValue())[0]));
		}
		return (NVPair[]) v.toArray(new NVPair[0]);
	}

	/**
	 * Validates the external object parameters for creating an RO resource
	 * 
	 * @param params
	 * @return true if parameters are valid, false otherwise.
	 */
	public static boolean validateROCreate( NVPair[] params )
	{

		Map paramsMap = Util.convertMap( params );

		NVPair externalObjectId = (NVPair) paramsMap.get( "extObjId" );
		NVPair externalObjectSystemType = (NVPair) paramsMap
				.get( "extObjSystemType" );
		NVPair externalObjectSystemId = (NVPair) paramsMap
				.get( "extObjSystemId" );
		NVPair externalObjectRealm = (NVPair) paramsMap.get( "extObjRealm" );

		return externalObjectId != null
				&& externalObjectId.getValue() != null
				&& externalObjectId.getValue().length() > 0
				&& externalObjectSystemType != null
				&& externalObjectSystemType.getValue() != null
				&& externalObjectSystemType.getValue().length() > 0
				&& externalObjectSystemId != null
				&& externalObjectSystemId.getValue() != null
				&& externalObjectSystemId.getValue().length() > 0
				&& externalObjectRealm != null
				&& externalObjectRealm.getValue() != null
				&& externalObjectRealm.getValue().length() > 0;
	}

	/**
	 * Utility method that extracts the oid a permanent redirect points to.
	 * @param content response for which redirect may be present in the header
	 * @return the part of the Location header after the last '-' if found in a 301 response, null otherwise
	 */
	public static String getRedirectOid( Response content )
	{
		String redirect = null;
		if ( content.getResponseCode() == HttpStatus.SC_MOVED_PERMANENTLY )
		{
			// we have the oid of the document
			HeaderData[] headers = ( content.getResponseHeaders() );
			for ( int i = 0; i < headers.length; i++ )
			{
				if ( headers[ i ].getName ().equalsIgnoreCase( "Location" ) )
				{
					if ( headers[ i ].getStringValues().lastIndexOf( '-' ) > -1 )
					{
						redirect = headers[ i ].getStringValues().substring(
								headers[ i ].getStringValues().lastIndexOf(
										'-' ) + 1 );
					}
				}
			}
		}

		return redirect;
	}

	/**
	 * Extracts the redirect logical name from the response header
	 * @param content
	 * @return The document logical name (last part of the redirect URL) if the response code indicates a redirect (HTTP 301), null otherwise
	 */
	public static String getRedirectLogicalName(Response content) {
        String redirect = null;
        if ( content.getResponseCode() == HttpStatus.SC_MOVED_PERMANENTLY) {
            //we have the logical name of the document
            HeaderData[] headers = (content.getResponseHeaders());
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].getName().equalsIgnoreCase("Location")) {
                    redirect = headers[i].getStringValues().substring(
                            headers[i].getStringValues().lastIndexOf('/') + 1);
                }
            }
        }
        return redirect;
    }

	/**
	 * Utility method to find if a string is in the oid format
	 * @param str a string to be evaluated
	 * @return true if string matches the oid pattern, false otherwise
	 */
	public static boolean isOidString (String str) {
		if (str!=null) {
			return str.matches("^\\d+\\.\\d+\\.\\d+$");
		}
		return false;
	}
	
	/**
	 * @param content A data service response object containing the header we're interested in
	 * @return The document oid header from the response header
	 */
	public static String getOidHeader(Response content){
		String retVal = null;
		HeaderData[] headers = content.getResponseHeaders();
		for(int i = 0; i < headers.length; i++){
			if(headers[i].getName().equalsIgnoreCase("x-vgn-oid")){
				retVal = headers[i].getStringValues();
				break;
			}
		}
		return retVal;
	}
	/**
	 * Escapes non data characters in provided string.
	 * 
	 * @param inputString
	 *            string to process.
	 * @param handlePlus
	 *            whether '+' is replaced by %20.
	 * @return String containing escaped string.
	 */
	public static String escapifyNonData(String inputString, boolean handlePlus) {
		String encoded = inputString;
		try {
			if (encoded == null)
				return null;
			
			encoded = URLEncoder.encode(encoded, "UTF-8");
			if(handlePlus)
			    encoded = encoded.replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException uee) {
		    logger.error(uee.getMessage(), uee);
		}
		return encoded;
	}       


}
