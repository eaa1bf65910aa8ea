package com.garderen.community.client.services.dataservice.internal;

import com.garderen.community.client.services.common.NativeObject;
import com.garderen.community.client.services.common.RemoteObjectEntity;
import com.garderen.community.client.services.common.XAPIConstants;
import com.garderen.community.client.services.dataservice.Response;
import com.garderen.community.client.services.dataservice.UploadFile;
import com.garderen.community.client.services.exceptions.CCSConnectionException;
import com.garderen.community.client.services.security.SecurityHandler;
import com.garderen.community.client.services.security.SecurityMessenger;
import com.garderen.community.client.services.security.VssSecurityHandler;
import com.garderen.community.client.services.util.HeaderData;
import com.garderen.community.client.services.util.NVPair;
import com.garderen.community.client.services.util.StreamPartSource;
import com.garderen.community.client.services.util.TimerStack;
import com.garderen.community.client.services.util.Util;
import com.garderen.community.client.services.vss.VSSAdapterFactory;
import com.garderen.community.client.systemconfig.CommunitySystemConfiguration;
import com.garderen.community.client.systemconfig.CommunitySystemConfigurationFactory;
import com.garderen.community.client.systemconfig.HttpConfigurationFactory;
import com.garderen.community.client.systemconfig.HttpConfigurationIf;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.MultipartPostMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.PartSource;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is the main entry point for generating users' desired CCS
 * requests. Requests are made to CCS on behalf of the user specified in the
 * constructor parameters.
 * 
 * The constructor parameters can be any of the following:
 * <UL>
 * <LI>String systemConfigName - The name of the system configuration to be used.</LI>
 * <LI>String userDomain - The domain of the user - optional parameter</LI>
 * <LI>String userAuthRealm - The authentication realm of the user - optional
 * parameter.</LI>
 * <LI>String userID - The name of the user</LI>
 * <LI>String password - The password for the user</LI>
 * <LI>String requestDomain - The request domain - optional parameter</LI>
 * </UL>
 */
public class CommunityClientService implements CommunityClientServiceIf, Serializable {

	private static final long serialVersionUID = 1L;

	private static final String CONTENT_TYPE_HEADER = "Content-Type";

	private static final String DEFAULT_CONTENT_TYPE = "text/html";

	private static final String CHARSET_HEADER_VALUE = "charset=UTF-8";

	/**
	 * The value sent on GET requests is "text/html;charset=UTF-8".
	 */
	private static final String CONTENT_TYPE_HEADER_VALUE = DEFAULT_CONTENT_TYPE + ";" + CHARSET_HEADER_VALUE;

	/**
	 * This field and the next two are transient. They are rebuilt by init after construction,
	 * after deserialization and when the config name changes.
	 */
	private transient HostConfiguration config = null;

	private transient CommunitySystemConfiguration systemConfig = null;

	private transient SecurityHandler handler = null;

	/**
	 * The user to authenticate with
	 */
	private String userId;

	/**
	 * The userDomain to authenticate with. If the hosts require this to be
	 * specified
	 */
	private String userDomain;

	/**
	 * The authentication realm to authenticate with. If the hosts require this
	 * to be specified
	 */
	private String userAuthRealm;

	/**
	 * The request domain for a multi-domain environment
	 */
	private String requestDomain;

	/**
	 * The password to authenticate with
	 */
	private String password;

	/**
	 * The name of the system configuration
	 */
	private String systemConfigName;

	/*
	 * Logger for this class.
	 */
	static Log logger = LogFactory.getLog(CommunityClientService.class);

	private	 static HttpClient httpClient;

    static {
        if (logger.isDebugEnabled()) {
            logger.debug("Start initializing HTTPClient...");
        }

        // This static block runs once per class load, so configuration changes need a reload to
        // reach the shared client.
        HttpConfigurationIf httpConfig = HttpConfigurationFactory.getInstance().getHttpConfiguration();

        // A multithreaded manager is used because one static client serves every instance and
        // every user, possibly from several threads.
        MultiThreadedHttpConnectionManager mgr = new MultiThreadedHttpConnectionManager();
        // The manager is configured before it is handed to the client, so the client starts with
        // those settings.
        httpConfig.configureConnectionManager(mgr);
        httpClient = new HttpClient(mgr);
        // Client settings are applied after the client is built around the configured manager.
        httpConfig.configureClient(httpClient);

        // the shared client does not keep any cookies
        httpClient.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
        if (logger.isDebugEnabled()) {
            logger.debug("End initializing HTTPClient");
        }
    }

	/**
	 * For de-serialization
	 * 
	 * @param in
	 *            the input stream to create a CommunityClientService from
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Default deserialization must run first, because init reads systemConfigName and userId
		// from the restored fields.
		in.defaultReadObject();
		// The transient host configuration, system configuration and security handler are not
		// serialized, so they are rebuilt here.
		init();
	}

	/**
	 * 
	 * Constructor for user credentials which include a domain
	 * 
	 * @param systemConfigName
	 *            the name of the system configuration
	 * @param userDomain
	 *            the userDomain to authenticate with
	 * @param userId
	 *            the user to authenticate with
	 * @param password
	 *            the password to authenticate with
	 * @param requestDomain
	 *            the request domain for the CCS multi-domain environment
	 */
	public CommunityClientService(
		String systemConfigName,
		String userDomain,
		String userId,
		String password,
		String requestDomain) {
		TimerStack.push("CommunityClientService - ctor");

		this.systemConfigName = systemConfigName;
		this.userId = userId;

		//check if domain set to empty String
		if ((userDomain != null) && (userDomain.length() == 0))
			userDomain = null;

		this.userDomain = userDomain;
		this.password = password;

		//check if domain set to empty String
		if ((requestDomain != null) && (requestDomain.length() == 0))
			requestDomain = null;

		this.requestDomain = requestDomain;

		// init runs last because it reads systemConfigName and userId set above.
		init();
		TimerStack.pop("CommunityClientService - ctor");
	}

	/**
	 * Constructor for user credentials which include a domain and a realm
	 * 
	 * @param systemConfigName
	 *            the name of the system configuration
	 * @param userDomain
	 *            the userDomain to authenticate with
	 * @param userAuthRealm
	 *            the user authentication realm to authenticate with
	 * @param userId
	 *            the user to authenticate with
	 * @param password
	 *            the password to authenticate with
	 * @param requestDomain
	 *            the request domain for the CCS multi-domain environment
	 */
	public CommunityClientService(
		String systemConfigName,
		String userDomain,
		String userAuthRealm,
		String userId,
		String password,
		String requestDomain) {
		TimerStack.push("CommunityClientService - ctor");

		this.systemConfigName = systemConfigName;
		this.userId = userId;

		//check if domain set to empty String
		if ((userDomain != null) && (userDomain.length() == 0))
			userDomain = null;

		this.userDomain = userDomain;
		// The realm is stored as given; an empty realm is not turned into null.
		this.userAuthRealm = userAuthRealm;
		this.password = password;

		//check if domain set to empty String
		if ((requestDomain != null) && (requestDomain.length() == 0))
			requestDomain = null;

		this.requestDomain = requestDomain;

		init();
		TimerStack.pop("CommunityClientService - ctor");
	}

	/**
	 * Constructor for user credentials not requiring a domain or a realm
	 * 
	 * @param systemConfigName
	 *            the name of the system configuration
	 * @param userId
	 *            the user to authenticate with
	 * @param password
	 *            the password to authenticate with
	 */
	public CommunityClientService(String systemConfigName, String userId, String password) {
		TimerStack.push("CommunityClientService - ctor");

		this.systemConfigName = systemConfigName;
		this.userId = userId;
		this.userDomain = null;
		this.userAuthRealm = null;
		this.requestDomain = null;
		this.password = password;

		init();
		TimerStack.pop("CommunityClientService - ctor");
	}

	/**
	 * Constructor for user credentials requiring a user authentication realm
	 * 
	 * @param systemConfigName
	 *            the name of the system configuration
	 * @param userAuthRealm
	 *            the user authentication realm to authenticate with
	 * @param userId
	 *            the user to authenticate with
	 * @param password
	 *            the password to authenticate with
	 */
	public CommunityClientService(String systemConfigName, String userAuthRealm, String userId, String password) {
		TimerStack.push("CommunityClientService - ctor");

		this.systemConfigName = systemConfigName;
		this.userId = userId;
		this.userDomain = null;
		this.userAuthRealm = userAuthRealm;
		this.requestDomain = null;
		this.password = password;

		init();
		TimerStack.pop("CommunityClientService - ctor");
	}

	/**
	 * Initializes the service. This allows for deserialized instances to
	 * re-init.
	 * 
	 */
	private void init() {
		//Looks up the named system configuration.
		systemConfig = CommunitySystemConfigurationFactory.getInstance().getConfig(systemConfigName);
		// A fresh host configuration is built on each init so a changed config name takes full
		// effect.
		config = new HostConfiguration();

		String hostName = systemConfig.getHostname();
		// The port must be a decimal string; otherwise parseInt throws NumberFormatException and
		// construction fails.
		int port = Integer.parseInt(systemConfig.getPort());
		boolean hostSet = false;

		String protocolScheme = (String) (systemConfig.getOtherParams().get("protocol.scheme"));
		String socketFactoryClass = (String) (systemConfig.getOtherParams().get("protocol.socketfactory"));
		// The custom protocol is used only when both the scheme and the socket factory class are
		// configured.
		if ((protocolScheme != null) && (socketFactoryClass != null)) {
			ProtocolSocketFactory socketFactory = null;
			try {
				// The socket factory class needs a public no-arg constructor. If it cannot be
				// created, the error is logged and the plain host setting below is used.
				socketFactory = (ProtocolSocketFactory) Class.forName(socketFactoryClass).newInstance();
			} catch (Exception e) {
				logger.error("Error instantiating custom ProtocolSocketFactory");
			}
			if (socketFactory != null) {
				Protocol protocol = new Protocol(protocolScheme, socketFactory, port);
				config.setHost(hostName, port, protocol);
				hostSet = true;
			}
		}

		if (!hostSet)
			config.setHost(hostName, port);

		// setup security handlers
		String securityHandlerStrategy = systemConfig.getSecurityStrategyClass();

		// A handler is only chosen when a userId is present. Nothing here clears a previous
		// handler, so on a re-init without a new one it stays as it was.
		if (this.userId != null) {
			// The VSS strategy is matched by class name and built with an adapter looked up by
			// this config's id instead of by reflection.
			if (securityHandlerStrategy != null && securityHandlerStrategy.equals(VssSecurityHandler.class.getName())) {
				handler =
					new VssSecurityHandler(
						VSSAdapterFactory
							.getInstance()
							.getAdapter(systemConfig.getId())
							.getConfigAdaptor());
			} else if (securityHandlerStrategy != null) {
				try {
					// Any other strategy class needs a public no-arg constructor. On failure the
					// error is logged, the handler is left as it was, and for a new instance
					// requests go out without authentication steps.
					handler = (SecurityHandler) Class.forName(securityHandlerStrategy).newInstance();
				} catch (Exception e) {
					logger.error("Can't create security Handler", e);
				}
			}
		}

		if (logger.isInfoEnabled())
			logger.info(
				"CommunityClientService initialized to use the following community system config: " + systemConfig.toString());
	}

	/**
	 * This method does a GET based upon the NativeObject specified and sends
	 * the headers to the CCS server via an HTTP GET request
	 * 
	 * @param nObj
	 *            the native object providing the info for the get
	 * @param additionalParams
	 *            the params to pass to the GET
	 */
	@Override
	public Response getObject(NativeObject nObj, NVPair[] additionalParams) {
		return getObject(nObj, null, additionalParams);
	}
	
    /**
     * If the RO container has no external object domain and the CCS requestDomain
     * attribute is non-null, sets the external object domain to requestDomain.
     * If there is no RO container just returns
     *
     * @param ro the RO container
     */
    private void addObjectDomainParam(RemoteObjectEntity ro) {
        // This changes the caller's entity in place. An existing external object domain is kept.
        if (requestDomain != null && ro != null && ro.getExternalObjectDomain() == null)
        	ro.setExternalObjectDomain(requestDomain);
    }

    /**
     * Applies the request domain to the RO container of the given object, if any.
     *
     * @param obj the CCS NativeObject
     */
    private void addObjectDomainParam(NativeObject obj) {
        if (obj != null)
            addObjectDomainParam(obj.getROContainer());
    }


    /**
     * If CCS requestDomain attribute is non-null add domainid="requestDomain"
     * parameter to the parameters array
     *
     * @param params  the parameters array
     * @return the array with domainid parameter in it, if requestDomain not null
     */
    private NVPair[] addRequestDomainParam(NVPair[] params) {
        // With no request domain the caller's array is returned as is, and it may be null.
        if (requestDomain == null)
            return params;

        NVPair[] updated;
        // domainid added as the last parameter of the URL
        if (params != null) {
            // check if domainid is already in params array
            for (int i = 0; i < params.length; i++) {
                // A domainid already supplied by the caller wins and is not overwritten. The name
                // match is case-sensitive, and every element must be non-null with a non-null
                // name.
                if (params[i].getName().equals("domainid"))
                    return params;
            }

            // the domain id is not in the array => add domain to the array
            updated = new NVPair[params.length + 1];
            System.arraycopy(params, 0, updated, 0, params.length);
            updated[params.length] = new NVPair("domainid", requestDomain);
            
        } else {
            updated = new NVPair[1];
            updated[0] = new NVPair("domainid", requestDomain);
        }
        logger.debug("addRequestDomainParam: domainid = " + requestDomain);
        return updated;
    }

	/**
	 * This method does a GET based upon the NativeObject specified and sends
	 * the headers to the CCS server via an HTTP GET request
	 * 
	 * @param nObj
	 *            the native object providing the info for the get
	 * @param customPathComponent
	 *            the custom path to add to the URL
	 * @param additionalParams
	 *            the params to pass to the GET
	 */
	@Override
	public Response getObject(NativeObject nObj, String customPathComponent, NVPair[] additionalParams) {
        // add request domain parameter
        NVPair[] params = addRequestDomainParam(additionalParams); 

        // apply the request domain to the RO container
        addObjectDomainParam(nObj);


		String collaburl = "";

		TimerStack.push("CommunityClientService - getObject(NativeObject, String, NVPair[])");

		// nObj must not be null; addObjectDomainParam accepts null, but this call does not. An
		// object with an RO container is addressed by that container, others by their oid string.
		if (nObj.hasROContainer()) {
			collaburl =
				URLMapper.getURL(
					this.systemConfig.getGetPrefix(),
					nObj.getROContainer(),
					nObj.getObjectType(),
					nObj.getCustomType(),
					customPathComponent,
					params);
		} else {
			collaburl =
				URLMapper.getURL(
					this.systemConfig.getGetPrefix(),
					nObj.getOidStr(),
					nObj.getObjectType(),
					nObj.getCustomType(),
					customPathComponent,
					params);
		}

		// The URL must be authenticated before the GetMethod is built, since the method takes its
		// URL at construction. Header authentication follows on the same messenger.
		SecurityMessenger msgr = new SecurityMessenger(new HashMap<>(), collaburl);

		if (handler != null) {
			msgr = handler.authenticateURL(userId, userDomain, userAuthRealm, password, msgr);
		}

		// If the handler returns no messenger, the unauthenticated URL is used and no extra
		// headers are added.
		if (msgr != null) {
			collaburl = msgr.getUrl();
		}

		logger.info("collab url is " + collaburl);

		HttpMethod method = new GetMethod(collaburl);
		method.setRequestHeader(CONTENT_TYPE_HEADER, CONTENT_TYPE_HEADER_VALUE);

		if (null != handler) {
			msgr = handler.authenticateHeader(userId, password, msgr);
		}

		// Handler headers are added with addRequestHeader, so they are appended next to the
		// Content-Type set above rather than replacing it.
		if ((msgr != null) && (msgr.getHeadersMap() != null) && (msgr.getHeadersMap().size() > 0)) {
			Iterator it = msgr.getHeadersMap().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				method.addRequestHeader((String) entry.getKey(), (String) entry.getValue());
			}
		}

		try {
			httpClient.executeMethod(config, method);

			int status = method.getStatusCode();
			HeaderData[] responseHeader = Util.convert(method.getResponseHeaders());

			if (logger.isDebugEnabled()) {
				for (int i = 0; i < responseHeader.length; i++) {
					logger.debug("Response header = " + responseHeader[i].getName() + " = " + responseHeader[i].getStringValues());
				}
			}

			String key = null;
			// The body is read fully into memory before the finally block releases the connection.
			// After the release it could no longer be read.
			Response responseVal = new Response(null, method.getResponseBody(), responseHeader, status);

			// An object key is taken only from a response with the OK status; any other status
			// leaves the key null.
			if (method.getStatusCode() == XAPIConstants.RESPONSE_OK) {
				key = Util.getOidHeader(responseVal);
			}

			responseVal.setKey(key);
			logger.info("response code = " + status);

			if (logger.isDebugEnabled()) {
				logger.debug("Response is " + responseVal.getData());
			}

			return responseVal;
		} catch (org.apache.commons.httpclient.HttpException e) {
			logger.error("HTTP Connection error", e);
			throw new CCSConnectionException("HTTP Connection error", e);
		} catch (java.io.IOException e) {
			logger.error("IO error", e);
			throw new CCSConnectionException("Connection error", e);
		} finally {
			if (method != null)
				method.releaseConnection();
			TimerStack.pop("CommunityClientService - getObject(NativeObject, String, NVPair[])");
		}

	}

	@Override
	public Response createRO(NVPair params[]) {

		// When validation fails, null is returned and no request is sent.
		if (Util.validateROCreate(params)) {
		} else {
			return null;
		}
		logger.info("Creating new remote object");
		return post(params, "CreateNewObject");

	}

	@Override
	public Response createRO(RemoteObjectEntity ro, NVPair additionalParams[]) {

		// Without additional parameters a TreeMap is used, so the RO parameters are sent in name
		// order.
		Map paramsMap = null;
		if (additionalParams == null) {
			paramsMap = new TreeMap();

		} else {

			paramsMap = Util.convertMap(additionalParams);

		}
		String externalObjectId = ro.getExternalObjectId();
		String externalObjectContext = ro.getExternalObjectContext();
		String externalObjectSystemType = ro.getExternalObjectSystemType();
		String externalObjectSystemId = ro.getExternalObjectSystemId();
		String externalObjectRealm = ro.getExternalObjectRealm();
		String externalObjectType = ro.getExternalObjectType();
		String externalObjectDomain = ro.getExternalObjectDomain();
		// These four RO fields are always put, even when their values are null. Type, context and
		// domain below are added only when set.
		paramsMap.put("extObjId", new NVPair("extObjId", externalObjectId));
		paramsMap.put("extObjSystemType", new NVPair("extObjSystemType", externalObjectSystemType));
		paramsMap.put("extObjSystemId", new NVPair("extObjSystemId", externalObjectSystemId));
		paramsMap.put("extObjRealm", new NVPair("extObjRealm", externalObjectRealm));
		if (externalObjectType != null) {
			paramsMap.put("extObjType", new NVPair("extObjType", externalObjectType));		
		}

		// adds extObjContext param into parameters
		if (externalObjectContext != null) {
			paramsMap.put("extObjContext", new NVPair("extObjContext", externalObjectContext));		
		}

		// adds extObjDomain param into parameters
		if (externalObjectDomain != null) {
			paramsMap.put("extObjDomain", new NVPair("extObjDomain", externalObjectDomain));		
		}

		// This goes through createRO(NVPair[]) so the same validation and the "CreateNewObject"
		// command apply.
		return createRO((NVPair[]) paramsMap.values().toArray(new NVPair[0]));

	}

	@Override
	public Response getObject(RemoteObjectEntity ro, NVPair[] additionalParams) {
		return getObject(ro, null, additionalParams);
	}

	@Override
	public Response getObject(RemoteObjectEntity ro, String customPathComponent, NVPair[] additionalParams) {

		Response responseVal;
		TimerStack.push("CommunityClientService - getObject(RemoteObjectEntity, String, NVPair[])");

		NVPair[] updatedParams = addRequestDomainParam(additionalParams); 
        addObjectDomainParam(ro);

		// The RO alone addresses the object here; no object type or custom type is passed.
		String collaburl =
			URLMapper.getURL(
				this.systemConfig.getGetPrefix(),
				ro,
				null,
				null,
				customPathComponent,
				updatedParams);

		SecurityMessenger msgr = new SecurityMessenger(new HashMap<>(), collaburl);
		if (handler != null && msgr != null) {
			msgr = handler.authenticateURL(userId, userDomain, userAuthRealm, password, msgr);
		}

		if (msgr != null) {
			collaburl = msgr.getUrl();
		}

		logger.info("collab url is " + collaburl);

		HttpMethod method = new GetMethod(collaburl);
		method.setRequestHeader(CONTENT_TYPE_HEADER, CONTENT_TYPE_HEADER_VALUE);
		if (handler != null) {
			msgr = handler.authenticateHeader(userId, password, msgr);
		}

		if ((msgr != null) && (msgr.getHeadersMap() != null) && (msgr.getHeadersMap().size() > 0)) {
			Iterator it = msgr.getHeadersMap().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				method.addRequestHeader((String) entry.getKey(), (String) entry.getValue());
			}
		}

		try {
			httpClient.executeMethod(config, method);
			int status = method.getStatusCode();
			HeaderData[] responseHeader = Util.convert(method.getResponseHeaders());

			if (logger.isDebugEnabled())
				for (int i = 0; i < responseHeader.length; i++) {
					logger.debug(
						"Response header = "
							+ responseHeader[i].getName()
							+ " = "
							+ responseHeader[i].getStringValues());
				}

			responseVal = new Response(null, method.getResponseBody(), responseHeader, status);

			String key = null;

			if (method.getStatusCode() == XAPIConstants.RESPONSE_OK) {
				key = Util.getOidHeader(responseVal);
			}

			responseVal.setKey(key);
			logger.info("response code = " + status);

			if (logger.isDebugEnabled())
				logger.debug("Response is " + responseVal.getData());
			return responseVal;
		} catch (org.apache.commons.httpclient.HttpException e) {

			logger.error("HTTP Connection error", e);
			throw new CCSConnectionException("HTTP Connection error", e);
		} catch (java.io.IOException e) {
			logger.error("IO error", e);
			throw new CCSConnectionException("Connection error", e);
		} finally {
			if (method != null)
				method.releaseConnection();

			TimerStack.pop("CommunityClientService - getObject(RemoteObjectEntity, String, NVPair[])");
		}

	}

	/**
	 * This method does a GET based upon the additional URL params specified.
	 * 
	 * @param additionalParams
	 *            The params for the get (i.e. "docname=xyz")
	 */
	@Override
	public Response getObject(NativeObject nObj, String additionalParams) {
		// The string is parsed into name/value pairs, for example "docname=xyz" gives one pair
		// docname=xyz.
		return getObject(nObj, URLMapper.getParameters(additionalParams));
	}

	/**
	 * This method does a GET for the given RemoteObjectEntity.
	 * 
	 * @param additionalParams
	 *            The params for the get (i.e. "extObjId=xyz&extObjSystemId=abc")
	 */
	@Override
	public Response getObject(RemoteObjectEntity ro, String additionalParams) {
		return getObject(ro, URLMapper.getParameters(additionalParams));
	}

	@Override
	public Response getObject(String basicRequest, NVPair[] additionalParams) {
		TimerStack.push("CommunityClientService - getObject(String, NVPair[])");
        NVPair[] updatedParams = addRequestDomainParam(additionalParams); 

		// basicRequest is appended directly to the GET prefix. Only the domainid parameter is
		// added; no object domain is applied.
		String collaburl =
			URLMapper.getURL(
				this.systemConfig.getGetPrefix() + basicRequest,
				updatedParams);
		SecurityMessenger msgr = new SecurityMessenger(new HashMap<>(), collaburl);
		if (handler != null) {
			msgr = handler.authenticateURL(userId, userDomain, userAuthRealm, password, msgr);
		}

		if (msgr != null) {
			collaburl = msgr.getUrl();
		}
		logger.info("collab url is " + collaburl);

		HttpMethod method = new GetMethod(collaburl);
		method.setRequestHeader(CONTENT_TYPE_HEADER, CONTENT_TYPE_HEADER_VALUE);

		if (handler != null) {
			msgr = handler.authenticateHeader(userId, password, msgr);
		}

		if ((msgr != null) && (msgr.getHeadersMap() != null) && (msgr.getHeadersMap().size() > 0)) {
			Iterator it = msgr.getHeadersMap().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				method.addRequestHeader((String) entry.getKey(), (String) entry.getValue());
			}
		}

		try {
			//Execute the request and return the response
			httpClient.executeMethod(config, method);

			int status = method.getStatusCode();

            HeaderData[] responseHeader = Util.convert(method.getResponseHeaders());

			if (logger.isDebugEnabled()) {
				for (int i = 0; i < responseHeader.length; i++) {
					logger.debug(
						"Response header = "
							+ responseHeader[i].getName()
							+ " = "
							+ responseHeader[i].getStringValues());
				}
			}

			Response responseVal = new Response(null, method.getResponseBody(), responseHeader, status);

			String key = null;

			if (method.getStatusCode() == XAPIConstants.RESPONSE_OK) {
				key = Util.getOidHeader(responseVal);
			}

			responseVal.setKey(key);
			logger.info("response code = " + status);
			if (logger.isDebugEnabled())
				logger.debug("Response is " + responseVal.getData());
			return responseVal;
		} catch (org.apache.commons.httpclient.HttpException e) {
			logger.error("HTTP Connection error", e);
			throw new CCSConnectionException("HTTP Connection error", e);
		} catch (java.io.IOException e) {
			logger.error("IO error", e);
			throw new CCSConnectionException("Connection error", e);
		} finally {
			if (method != null)
				method.releaseConnection();

			TimerStack.pop("CommunityClientService - getObject(String, NVPair[])");
		}


	}

	@Override
	public Response fileGet(String basicRequest) {
		TimerStack.push("CommunityClientService - fileGet(String)");

		// basicRequest is used as the whole URL: no GET prefix and no domainid parameter are
		// added.
		String collaburl = basicRequest;
		SecurityMessenger msgr = new SecurityMessenger(new HashMap<>(), collaburl);

		if (handler != null) {
			msgr = handler.authenticateURL(userId, userDomain, userAuthRealm, password, msgr);
		}

		if (msgr != null) {
			collaburl = msgr.getUrl();
		}

		logger.info("file Get collab url is " + collaburl);

		HttpMethod method = new GetMethod(collaburl);
		method.setRequestHeader(CONTENT_TYPE_HEADER, CONTENT_TYPE_HEADER_VALUE);

		if (null != handler) {
			msgr = handler.authenticateHeader(userId, password, msgr);
		}

		if ((msgr != null) && (msgr.getHeadersMap() != null) && (msgr.getHeadersMap().size() > 0)) {
			Iterator it = msgr.getHeadersMap().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				method.addRequestHeader((String) entry.getKey(), (String) entry.getValue());
			}
		}

		try {
			//Execute the request and return the response 
			getHttpClient().executeMethod(config, method);

			int status = method.getStatusCode();
			HeaderData[] responseHeader = Util.convert(method.getResponseHeaders());

			if (logger.isDebugEnabled()) {
				for (int i = 0; i < responseHeader.length; i++) {
					logger.debug(
						"Response header = "
							+ responseHeader[i].getName()
							+ " = "
							+ responseHeader[i].getStringValues());
				}
			}

			// the response keeps the method so the body stream stays open for the caller
			Response responseVal =
				new Response(null, method.getResponseBodyAsStream(), responseHeader, status, method);

			String key = null;

			if (method.getStatusCode() == XAPIConstants.RESPONSE_OK) {
				key = Util.getOidHeader(responseVal);
			}

			responseVal.setKey(key);
			logger.info("response code = " + status);
			return responseVal;

		} catch (Exception ex) {
			logger.info("Error " + ex);
			// This is the only release in this method. An error after the request is sent must
			// free the pooled connection here, because the finally block does not.
			method.releaseConnection();
			throw new CCSConnectionException("Connection error", ex);

		} finally {
			TimerStack.pop("CommunityClientService - fileGet(String)");
		}

	}

	@Override
	public Response filePost(
		InputStream inFileStream,
		long size,
		NVPair parameters[],
		String browsercmd,
		String name,
		String contentType) {
		TimerStack.push("CommunityClientService - filePost()");

		logger.info("performing file upload");

		// The upload URL is the POST prefix plus the command. No domainid parameter is added.
		String collaburl = systemConfig.getPostPrefix() + browsercmd;

		SecurityMessenger msgr = new SecurityMessenger(new HashMap<>(), collaburl);

		if (handler != null) {
			msgr = handler.authenticateURL(userId, userDomain, userAuthRealm, password, msgr);
		}

		if (msgr != null) {
			collaburl = msgr.getUrl();
		}

		logger.info("collab url is " + collaburl);

		MultipartPostMethod filePost = new MultipartPostMethod(collaburl);
		if (handler != null) {
			msgr = handler.authenticateHeader(userId, password, msgr);
		}

		if ((msgr != null) && (msgr.getHeadersMap() != null) && (msgr.getHeadersMap().size() > 0)) {
			Iterator it = msgr.getHeadersMap().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				filePost.addRequestHeader((String) entry.getKey(), (String) entry.getValue());
			}
		}

		try {
			// The caller's stream is not closed here. The file part is added before the parameter
			// parts, so it comes first in the body.
			StreamPartSource partSource = new StreamPartSource(size, inFileStream, name);
			// add part
			FilePart part = new UTF8EnabledFilePart("DOC_UPLOAD", partSource, contentType, null);

			// no transfer encoding and no charset on the file part
			part.setTransferEncoding(null);
			part.setCharSet(null);

			filePost.addPart(part);

			// add parameters
			for (int i = 0; i < parameters.length; i++) {
				StringPart spart = new StringPart(parameters[i].getName(), parameters[i].getValue());
				// UTF-8 charset, no transfer encoding and no content type on the parameter parts
				spart.setTransferEncoding(null);
				spart.setCharSet("UTF-8");
				spart.setContentType(null);
				filePost.addPart(spart);
			}

			int status = httpClient.executeMethod(config, filePost);
			HeaderData[] responseHeader = Util.convert(filePost.getResponseHeaders());

			if (logger.isDebugEnabled()) {
				for (int i = 0; i < responseHeader.length; i++) {
					logger.debug(
						"Response header = "
							+ responseHeader[i].getName()
							+ " = "
							+ responseHeader[i].getStringValues());
				}
			}

			Response responseVal = new Response(null, filePost.getResponseBody(), responseHeader, status);

			String key = null;
			if (filePost.getStatusCode() == XAPIConstants.RESPONSE_OK) {
				key = Util.getOidHeader(responseVal);
			}

			responseVal.setKey(key);
			logger.info("response code = " + status);

			if (logger.isDebugEnabled())
				logger.debug("Response is " + responseVal.getData());

			return responseVal;

		} catch (Exception ex) {
			logger.info("File Upload Exception " + ex);
			throw new CCSConnectionException("Connection error", ex);
		} finally {
			if (filePost != null)
				filePost.releaseConnection();

			TimerStack.pop("CommunityClientService - filePost()");
		}

	}

	/**
	 * Posts a list of UploadFile objects. The parts are named
	 * "DOC_UPLOAD_1", "DOC_UPLOAD_2", "DOC_UPLOAD_3"... etc.
	 */
	@Override
	public Response filePost(List files, NVPair[] params, String browserCmd) {
		TimerStack.push("CommunityClientService - filePost()");

		logger.info("performing file upload");

		String collaburl = systemConfig.getPostPrefix() + browserCmd;
		SecurityMessenger msgr = new SecurityMessenger(new HashMap<>(), collaburl);

		if (handler != null) {
			msgr = handler.authenticateURL(userId, userDomain, userAuthRealm, password, msgr);
		}

		if (msgr != null) {
			collaburl = msgr.getUrl();
		}

		logger.info("collab url is " + collaburl);

		MultipartPostMethod filePost = new MultipartPostMethod(collaburl);
		if (handler != null) {
			msgr = handler.authenticateHeader(userId, password, msgr);
		}

		if ((msgr != null) && (msgr.getHeadersMap() != null) && (msgr.getHeadersMap().size() > 0)) {
			Iterator it = msgr.getHeadersMap().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				filePost.addRequestHeader((String) entry.getKey(), (String) entry.getValue());
			}
		}

		// The assert is checked only when assertions are enabled. Otherwise an empty list posts no
		// file parts, and a null list fails inside the try below.
		assert (files != null && files.size() > 0);
		// Part numbering starts at 1, giving DOC_UPLOAD_1, DOC_UPLOAD_2, and so on in list order.
		int index = 1;

		try {
			Iterator it = files.iterator();
			while (it.hasNext()) {
				// Every element must be an UploadFile. A ClassCastException here is caught below
				// and rethrown as CCSConnectionException.
				UploadFile file = (UploadFile) it.next();
				long size = file.getSize();
				InputStream inFileStream = file.getInputStream();
				String name = file.getName();
				String contentType = file.getContentType();

				StreamPartSource partSource = new StreamPartSource(size, inFileStream, name);
				// add part
				FilePart part = new UTF8EnabledFilePart("DOC_UPLOAD_" + index, partSource, contentType, null);

				// no transfer encoding and no charset on the file part
				part.setTransferEncoding(null);
				part.setCharSet(null);

				filePost.addPart(part);
				index++;
			}

			// add parameters
			for (int i = 0; i < params.length; i++) {
				StringPart spart = new StringPart(params[i].getName(), params[i].getValue());
				// UTF-8 charset, no transfer encoding and no content type on the parameter parts
				spart.setTransferEncoding(null);
				spart.setCharSet("UTF-8");
				spart.setContentType(null);
				filePost.addPart(spart);
			}

			int status = httpClient.executeMethod(config, filePost);
			HeaderData[] responseHeader = Util.convert(filePost.getResponseHeaders());

			if (logger.isDebugEnabled()) {
				for (int i = 0; i < responseHeader.length; i++) {
					logger.debug(
						"Response header = "
							+ responseHeader[i].getName()
							+ " = "
							+ responseHeader[i].getStringValues());
				}
			}

			Response responseVal = new Response(null, filePost.getResponseBody(), responseHeader, status);

			String key = null;
			if (filePost.getStatusCode() == XAPIConstants.RESPONSE_OK) {
				key = Util.getOidHeader(responseVal);
			}

			responseVal.setKey(key);
			logger.info("response code = " + status);

			if (logger.isDebugEnabled())
				logger.debug("Response is " + responseVal.getData());

			return responseVal;

		} catch (Exception ex) {
			logger.info("File Upload Exception " + ex);
			throw new CCSConnectionException("Connection error", ex);
		} finally {
			if (filePost != null)
				filePost.releaseConnection();

			TimerStack.pop("CommunityClientService - filePost()");
		}

	}
	
	// File part that writes the file name of the disposition header as UTF-8 bytes
	private class UTF8EnabledFilePart extends FilePart 
	{
		public UTF8EnabledFilePart(String name, PartSource partSource, String contentType, String charset) {
			super(name, partSource, contentType, charset);
		}

		/**
		* Write the content disposition header to the specified output stream
		* @param out The output stream to write to
		* @throws IOException If an IO problem occurs.
		*/
		protected void sendDispositionHeader(OutputStream out) throws IOException {
			
			String filename = getSource().getFileName();
			// FILE_NAME and the part name are turned into bytes with the platform default charset;
			// only the file name below is written as UTF-8.
			byte[] FILE_NAME_BYTES = FILE_NAME.getBytes();
			
			// The header is written as the disposition prefix, then the part name in quotes, then
			// the filename in quotes only when the source has a file name.
			out.write(CONTENT_DISPOSITION_BYTES);
			out.write(QUOTE_BYTES);
			out.write(getName().getBytes());
			out.write(QUOTE_BYTES);
			if (filename != null) {
				out.write(FILE_NAME_BYTES);
				out.write(QUOTE_BYTES);
				// Writing the file name as UTF-8 keeps non-ASCII names intact. For example, "é" in
				// "résumé.pdf" goes out as the two bytes C3 A9 inside the quoted filename.
				out.write(filename.getBytes("UTF-8"));
				out.write(QUOTE_BYTES);
			}
		}
	
	}
	

	@Override
	public Response post(NVPair[] parameters, String browsercmd) {
		TimerStack.push("CommunityClientService - post()");

		String collaburl = this.systemConfig.getPostPrefix() + browsercmd;

		SecurityMessenger msgr = new SecurityMessenger(new HashMap<>(), collaburl);

		if (handler != null) {
			msgr = handler.authenticateURL(userId, userDomain, userAuthRealm, password, msgr);
		}

		if (msgr != null) {
			collaburl = msgr.getUrl();
		}

		logger.info("collab url is " + collaburl);

		PostMethod method = new PostMethod(collaburl);

		if (handler != null) {
			msgr = handler.authenticateHeader(userId, password, msgr);
		}

		if ((msgr != null) && (msgr.getHeadersMap() != null) && (msgr.getHeadersMap().size() > 0)) {
			Iterator it = msgr.getHeadersMap().entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				method.addRequestHeader((String) entry.getKey(), (String) entry.getValue());
			}
		}

		// The form content type is added after the handler headers and appended with
		// addRequestHeader, not set.
		method.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

		try {
			if (logger.isDebugEnabled()) {
				// parameters must not be null. With debug logging on, names and values are logged.
				for (int i = 0; i < parameters.length; i++) {
					logger.debug("post parameter: " + parameters[i].getName() + '=' + parameters[i].getValue());
				}

				Header[] requestHeaders = method.getRequestHeaders();

				if (requestHeaders != null) {
					// header values may carry authentication data, only names are logged
					for (int i = 0; i < requestHeaders.length; i++) {
						logger.debug("post header: " + requestHeaders[i].getName());
					}
				}
			}

			// The parameters form the url-encoded request body, not URL query parameters.
			method.setRequestBody(Util.convert(parameters));
			logger.info("Method url = " + method.getURI());

			//Execute the request and return the response
			httpClient.executeMethod(config, method);

			int status = method.getStatusCode();
			HeaderData[] responseHeader = Util.convert(method.getResponseHeaders());

			if (logger.isDebugEnabled()) {
				for (int i = 0; i < responseHeader.length; i++) {
					logger.debug(
						"Response header = "
							+ responseHeader[i].getName()
							+ " = "
							+ responseHeader[i].getStringValues());
				}
			}

			Response responseVal = new Response(null, method.getResponseBody(), responseHeader, status);

			String key = null;

			if (method.getStatusCode() == XAPIConstants.RESPONSE_OK) {
				key = Util.getOidHeader(responseVal);
			}

			responseVal.setKey(key);
			logger.info("response code = " + status);
			if (logger.isDebugEnabled())
				logger.debug("Response is " + responseVal.getData());
			return responseVal;
		} catch (org.apache.commons.httpclient.HttpException e) {
			logger.error("HTTP Connection error", e);
			throw new CCSConnectionException("HTTP Connection error", e);
		} catch (java.io.IOException e) {
			logger.error("IO error", e);
			throw new CCSConnectionException("Connection error", e);
		} finally {
			if (method != null)
				method.releaseConnection();
			TimerStack.pop("CommunityClientService - post()");
		}

	}

	/**
	 * Get the userDomain of the system
	 * 
	 * @return the userDomain
	 */
	public String getUserDomain() {
		return this.userDomain;
	}

	/**
	 * Sets the userDomain for the service.
	 * 
	 * @param userDomain
	 *            the userDomain to set
	 */
	public void setUserDomain(String userDomain) {
		// Unlike the constructors, an empty domain is stored as is and not turned into null.
		this.userDomain = userDomain;
	}

	/**
	 * Get the user authentication realm of the system
	 * 
	 * @return the userAuthRealm
	 */
	@Override
	public String getUserAuthRealm() {
		return userAuthRealm;
	}

	/**
	 * Sets the user authentication realm for the service.
	 * 
	 * @param userAuthRealm
	 *            the user authentication realm to set
	 */
	public void setUserAuthRealm(String userAuthRealm) {
		this.userAuthRealm = userAuthRealm;
	}

	/**
	 * Returns the userId of the service
	 * 
	 * @return the userId of the system
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	/**
	 * Sets the userId for the service
	 * 
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		// The security handler is not rebuilt here; only init chooses it, based on the userId at
		// that time.
		this.userId = userId;
	}

	/**
	 * Gets the password for the service
	 * 
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Sets the password for the service
	 * 
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Gets the system configuration name for the service
	 * 
	 * @return the system configuration name
	 */
	@Override
	public String getSystemConfigName() {
		return systemConfigName;
	}

	/**
	 * Sets the system configuration name for the service
	 * 
	 * @param systemConfigName
	 *            the system configuration name to set
	 */
	@Override
	public void setSystemConfigName(String systemConfigName) {
		this.systemConfigName = systemConfigName;
		// Changing the config name rebuilds the host configuration and the security handler
		// through init.
		init();
	}
	
	/**
	 * This returns the single static client shared by all instances.
	 */
	protected HttpClient getHttpClient() {
		return httpClient;
	}

}
