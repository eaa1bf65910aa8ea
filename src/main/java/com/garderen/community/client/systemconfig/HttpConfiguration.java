/*
 * Applies a map of string parameters to commons-httpclient connection managers and clients. Two
 * static whitelists map each accepted parameter name to a type; populateHttpParams walks the
 * stored map, keeps only whitelisted names and hands each to setParameter, which parses the string
 * into that type. setParameterMap should be called before either configure method, because each
 * configure call builds a fresh params object from whatever map is stored at that moment.
 */
package com.garderen.community.client.systemconfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.ProtocolException;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpParams;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Class to configure Http objects based on a whitelisted set of parameters.
 *
 */

public class HttpConfiguration implements HttpConfigurationIf {
	/**
	 * Names missing from the whitelist passed in are skipped silently, so a manager setting placed
	 * in the client map has no effect.
	 */
	private static Map CONNECTION_MGR_PARAMS = null;
	private static Map CLIENT_PARAMS = null;
	private static Log logger = LogFactory.getLog(HttpConfiguration.class);
	static {		
		CONNECTION_MGR_PARAMS = new HashMap();
		CONNECTION_MGR_PARAMS.put("http.connection-manager.max-total", Integer.class);
		CONNECTION_MGR_PARAMS.put("http.connection.timeout", Integer.class);
		CONNECTION_MGR_PARAMS.put("http.connection.stalecheck", Boolean.class);
		// Map.class marks the per-host limit, which setParameter applies as one default limit for
		// every host.
		CONNECTION_MGR_PARAMS.put("http.connection-manager.max-per-host", Map.class);
		
		CLIENT_PARAMS = new HashMap();
		CLIENT_PARAMS.put("http.connection-manager.timeout", Long.class);
		CLIENT_PARAMS.put("http.protocol.version", HttpVersion.class);
		CLIENT_PARAMS.put("http.authentication.preemptive", Boolean.class);
		CLIENT_PARAMS.put("http.socket.timeout", Integer.class);
	}
	
	/**
	 * Starts empty, so configuring before setParameterMap still replaces the manager's or client's
	 * params with library defaults.
	 */
	private Map params = new HashMap();
	
	public void configureConnectionManager(HttpConnectionManager mgr) {
		if (mgr != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Start setting configuration parameters on " + mgr);
			}
			HttpConnectionManagerParams mgrParams = new HttpConnectionManagerParams();
			populateHttpParams(mgrParams, CONNECTION_MGR_PARAMS);
			mgr.setParams(mgrParams);
			// Read after setParams, so a whitelisted max-total is already in effect here; without
			// one it is the library default.
			int maxTotal = mgr.getParams().getMaxTotalConnections();
			// Without an explicit per-host limit, each host may use the whole pool, e.g.
			// max-total=20 gives a per-host limit of 20.
			if (!params.containsKey("http.connection-manager.max-per-host"))
				mgr.getParams().setDefaultMaxConnectionsPerHost(maxTotal);

			if (logger.isDebugEnabled()) {
				logger.debug("End setting configuration parameters on " + mgr);
			}
		}
	}
	
	public void configureClient(HttpClient client) {
		if (client != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Start setting configuration parameters on " + client);
			}			
			HttpClientParams clientParams = new HttpClientParams();
			populateHttpParams(clientParams, CLIENT_PARAMS);
			client.setParams(clientParams);

			if (logger.isDebugEnabled()) {
				logger.debug("End setting configuration parameters on " + client);
			}
		}
	}
	
	public void setParameterMap(Map m) {
		params = m;
	}
	
	private void setParameter(HttpParams hp, String paramName, String paramValue, Class paramType) {
		if (paramType.equals(Integer.class)) {
			// A non-numeric value throws NumberFormatException out of the configure call; the same
			// holds for the Long and per-host branches.
			int val = Integer.parseInt(paramValue);
			hp.setIntParameter(paramName, val);			
		}
		else if (paramType.equals(Long.class)) {
			long val = Long.parseLong(paramValue);		
			hp.setLongParameter(paramName, val);
		}
		else if (paramType.equals(Boolean.class)) {
			// Any value other than "true", ignoring case, becomes false.
			Boolean b = Boolean.valueOf(paramValue);
			hp.setBooleanParameter(paramName, b);
		}
		else if (paramType.equals(Map.class)) {
			// kept as a map of host to limit: the value is the limit for any host
			((HttpConnectionManagerParams) hp).setDefaultMaxConnectionsPerHost(Integer.parseInt(paramValue));
		}
		else if (paramType.equals(HttpVersion.class)) {
			// Stays HTTP/1.1 when the value cannot be parsed as a protocol version.
			HttpVersion v = HttpVersion.HTTP_1_1;
			try {
				v = HttpVersion.parse(paramValue);
			}
			catch(ProtocolException pe) {

			}
			hp.setParameter(paramName, v);
		}
		else {
			hp.setParameter(paramName, paramValue);
		}
	}

	/**
	 * Takes the hashmap of parameter strings and populates the entries against
	 * a given set of Http parameter types.
	 * @param hp The configured HttpParams object
	 * @param paramNamesOfInterest the set of parameter names and types that we will use to populate against
	 */
	private void populateHttpParams(HttpParams hp, Map paramNamesOfInterest) {
		
		Iterator iterator = params.keySet().iterator();

		while (iterator.hasNext()) {
			String paramName = (String) iterator.next();
			// Values must be Strings, or this cast throws ClassCastException.
			String paramValue = (String)params.get(paramName);
			if (paramNamesOfInterest.containsKey(paramName)) {
				Class paramType = (Class)paramNamesOfInterest.get(paramName);
				if (logger.isDebugEnabled()) {
					logger.debug("Setting [" + paramName + "]=[" + paramValue + "]");
				}
				setParameter(hp, paramName, paramValue, paramType);						
			}
		}
	}

}
