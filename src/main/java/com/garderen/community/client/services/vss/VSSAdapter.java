package com.garderen.community.client.services.vss;

import com.garderen.shared.security.config.ConfigAdapterBase;
import com.garderen.shared.security.config.ConfigurationAdapter;
import com.garderen.shared.security.exception.VignetteSecurityException;
import com.garderen.shared.security.notary.BaseHTTPOutboundRequest;
import com.garderen.shared.security.notary.BaseNotary;
import com.garderen.shared.security.notary.BaseNotaryFactory;
import com.garderen.shared.security.notary.SimpleUsernameLookup;
import com.garderen.shared.security.notary.UsernameLookup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VSSAdapter{

    private String m_vsskey = null;	
 

	/**
	 * SignUrl - given a url and username this signs the url. This is the method to be used when accessing private contents
	 * @param userid
	 * @return String siginedUrl
	 */
	public static String signUrl(String url, String userid, ConfigurationAdapter configAdapter)
	{
		return signUrl(url,userid,null,configAdapter);
	}


	/**
	 * SignUrl - given a url and username this signs the url. This is the method to be used when accessing private contents
	 * @param userid
	 * @return String siginedUrl
	 */
	public static String signUrl(String url, String userid,String domain,ConfigurationAdapter configAdapter)
	{
		// Create Simple username lookup, Notary base on the config etc.
		SimpleUsernameLookup lookup = new SimpleUsernameLookup(userid);
		BaseNotary notary;
		BaseHTTPOutboundRequest outboundRequest = new BaseHTTPOutboundRequest();
		try
		{
			// make sure a context class loader is available for the notary factory
			if (Thread.currentThread().getContextClassLoader() == null)
			{
				Thread.currentThread().setContextClassLoader(VSSAdapter.class.getClassLoader());
			}
			notary = BaseNotaryFactory.getBaseNotary(configAdapter);
			// put headers - if any
			notary.notarize(outboundRequest,(UsernameLookup)lookup);
			
		}
		catch (VignetteSecurityException e)
		{
			e.printStackTrace();
			Log log = LogFactory.getLog(VSSAdapter.class);
			log.info("Signing url failed"+e);
		}
		StringBuilder sbuff = new StringBuilder().append(url);
		Map queryParams = outboundRequest.getQueryStringParams();
		// do we have an existing queryString ?
		boolean noQuery = (sbuff.indexOf("?") == -1);
		if(queryParams!=null && queryParams.size()>0)
		{
			// append all queryParams
			Iterator it = queryParams.keySet().iterator();
			for(;it.hasNext();)
			{
				String key = (String)it.next();
				//skip the default key
				if("vign-security-license".equals(key))
					continue;
				// a missing value is appended as empty, e.g: &query=
				String paramValue = (String)queryParams.get(key);
				paramValue = (paramValue==null)?"":paramValue;
				try
				{
					// no query string yet
					if(noQuery)
					{
						sbuff.append('?');
						noQuery=false;
					}else
					{
						// query string exists, separate the new var with '&'
						sbuff.append('&');					
					}
					sbuff.append(URLEncoder.encode(key,"UTF-8"))
						 .append('=')
						 .append(URLEncoder.encode(paramValue,"UTF-8"));
				}catch (UnsupportedEncodingException e)
				{
					Log log = LogFactory.getLog(VSSAdapter.class);
					log.error("Failed to sign URL " + url + " for user " + userid + " : URL encoding failed" + e);
				}
			}
		}
		// append domain info to the user
		if(null != domain)
		{
			try
			{
				if(noQuery)
				{
					sbuff.append('?');
					noQuery = false;
				}
				else
				{
					sbuff.append('&');
				}
				
				sbuff.append(URLEncoder.encode("domain","UTF-8"))
					 .append('=')
					 .append(URLEncoder.encode(domain,"UTF-8"));					
			}catch (UnsupportedEncodingException e)
			{
				Log log = LogFactory.getLog(VSSAdapter.class);
				log.error("Failed to sign URL when appending domain " + url + " for user " + userid + " : URL encoding failed" + e);
			}			
		}		
		return sbuff.toString();
	}

	/**
	 * SignUrl - given a url and username this signs the url. This is the method to be used when accessing private contents
	 * @param userid
	 * @return String siginedUrl
	 */
	public static String signUrl(String url, String userid,String domain,String authRealm,ConfigurationAdapter configAdapter)
	{
		// append the signed url
		StringBuilder sbuff = new StringBuilder(signUrl(url, userid, domain, configAdapter));
		boolean noQuery = (sbuff.indexOf("?") == -1);
		if((sbuff.indexOf("?authrealm=") > -1 ||
		   sbuff.indexOf("&authrealm=") > -1))
		{
			return sbuff.toString();
		}
		
		if(null != authRealm)
		{
			try
			{
				if(noQuery)
				{
					sbuff.append('?');
					noQuery = false;					
				}
				else
				{
					sbuff.append('&');
				}
				
				sbuff.append(URLEncoder.encode("authrealm","UTF-8"))
				 	 .append('=')
				 	 .append(URLEncoder.encode(authRealm,"UTF-8"));
			}
			catch(UnsupportedEncodingException e)
			{
				Log log = LogFactory.getLog(VSSAdapter.class);
				log.error("Failed to sign URL when appending authentication realm " +
				 url + " for user " + userid + " : URL encoding failed" + e);				
			}			
		}
		
		return sbuff.toString();
	}	
	
	public ConfigurationAdapter getConfigAdaptor()
	{
		return new VSSConfigAdapter(getM_vsskey());
	}
	
	
	public String getM_vsskey() {
		return m_vsskey;
	}

	public void setM_vsskey(String m_vsskey) {
		this.m_vsskey = m_vsskey;
	}

	/**
	 * Config adapter supplying the vssKey as shared key and the HTTP-only notary class
	 */
	private class VSSConfigAdapter extends ConfigAdapterBase{
		
		private static final String HTTP_ONLY_NOTARY = "com.garderen.shared.security.notary.BaseVignetteSecurityNotary";
		
		private String mVSSKey;
		
		public VSSConfigAdapter(String aVSSKey)
		{
			mVSSKey = aVSSKey;
		}

		public Properties loadProperties()
		{
			Properties configValues = new Properties();
			// set the shared key
			configValues.setProperty("com.garderen.shared.security.shared_key", mVSSKey);
			// set http only notary
			configValues.setProperty("com.garderen.shared.security.notary_class", HTTP_ONLY_NOTARY);
			return configValues;
		} 
	}
}
