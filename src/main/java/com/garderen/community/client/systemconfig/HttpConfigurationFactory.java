package com.garderen.community.client.systemconfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * Factory that handles a HttpConfiguration type. If none is supplied, reverts to default.
 * Customer can specific their own HttpConfiguration object type by inserting the fqn into vgncommsvcs.properties
 * by adding the property fragment customHttpConfigurationClass, eg:
 * customHttpConfigurationClass=your.host.org.httpconfig.HttpConfigImpl
 * 
 */
public class HttpConfigurationFactory {

	public final static String HTTP_CONFIG_PROPERTY_NAME = "customHttpConfigurationClass";

	// singleton instance
	private static final HttpConfigurationFactory instance = new HttpConfigurationFactory();

	private static HttpConfigurationIf httpConfigInstance = null;

	private boolean propsLoaded = false;


	/**
	 * Reads the file named by the vgnCommSvcsConfig system property, else vgncommsvcs.properties
	 * from the classpath. Unlike CommunitySystemConfigurationFactory, the configuration is built
	 * even when no file is found. That marks the factory loaded and leaves the default
	 * HttpConfiguration with no parameters.
	 */
	@SuppressWarnings("unchecked")
	static void loadFromProperties() {
		try {
			InputStream stream = null;
			boolean fileFound = false;
			
			// 1st see if we can load from the file named by the system property
			String configPropVal = System.getProperty(CommunitySystemConfigurationFactory.VgnCommSvcsConfigPropName);
			// check the configPropVal
			if (configPropVal != null) {
				File f = new File(configPropVal);
				fileFound = (f.exists() && f.canRead());
				if (fileFound) {
					stream = new FileInputStream(f);
				}
			}

			// check if the file was found
			if (!fileFound) {
				stream = HttpConfigurationFactory.class.getClassLoader().getResourceAsStream(
						CommunitySystemConfigurationFactory.VgncommsvcsFileName);
				// check if stream is not null
				if (stream != null)
					fileFound = true;
			}
			
            // if fileFound is still false, the file is not available on the class path
            // but parameters can still be set via setParameterMap
            if (!fileFound)
                System.err.println("HttpConfigurationFactory: Warning property file [" +
                        CommunitySystemConfigurationFactory.VgncommsvcsFileName + "] not found");

            // we will load the HttpConfiguration object regardless of
            // file availability
			getInstance().loadHttpConfig(stream);
			// The stream is still null when nothing was found.
			if (stream != null)
				stream.close();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get the single instance of this class.
	 * 
	 * @return the single instance of this class.
	 */
	public static HttpConfigurationFactory getInstance() {
		return instance;
	}

	/**
	 * Gets the HttpConfiguration object
	 * 
	 */
	public synchronized HttpConfigurationIf getHttpConfiguration() {
		// check if props loaded
		if (!isPropsLoaded()) {
			HttpConfigurationFactory.loadFromProperties();
		}

		// Null only if loadFromProperties failed before reaching loadHttpConfig. propsLoaded then
		// stays false and the next call retries.
		return httpConfigInstance;
	}


	/**
	 * Takes effect only before the first load. It then marks the factory loaded, so the properties
	 * file is never read.
	 */
	public void setParameterMap(Map httpParameterMap) {
		loadHttpConfig(httpParameterMap);
	}

	/**
	 * Private constructor for Singleton instance.
	 */
	private HttpConfigurationFactory() {
	}

	private void loadHttpConfig(InputStream stream) {
		try {
			Properties prop = new Properties();
			if (stream != null) {
				prop.load(stream);
			}
			// Properties is a Map, so this resolves to the Map overload.
			loadHttpConfig(prop);
		}
		catch (Exception e) {
			e.printStackTrace();
			// the default configuration, as when no file is found
			loadHttpConfig(new Properties());
		}
	}

	private void loadHttpConfig(Map params) {
		if (!isPropsLoaded()) {
			Map p = new HashMap();
			Iterator iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String paramName = (String)iterator.next();
				// Only http.* entries reach the HttpConfiguration. customHttpConfigurationClass is
				// read from the full map.
				if (paramName.startsWith("http.")) {
					p.put(paramName, params.get(paramName));
				}
			}
			initHttpConfiguration((String)params.get(HTTP_CONFIG_PROPERTY_NAME), p);
		}
		
		setPropsLoaded(true);		
	}

	private void initHttpConfiguration(String className, Map parameterMap) {

		// if null or empty string, just ignore & use the default
		if (className != null && !className.equalsIgnoreCase("")) {

			// Cleared so that any failure below ends in the default.
			httpConfigInstance = null;

			try {
				// The class needs a public no-argument constructor. Exceptions other than the
				// three caught below escape this method.
				Class c = Class.forName(className);
				if (HttpConfigurationIf.class.isAssignableFrom(c)) {
					httpConfigInstance = (HttpConfigurationIf)c.newInstance();
				}
				else {
					System.err.println(
							"Unable to initialise HttpConfiguration class [" + className + "], reverting to default.");
				}
			}
			catch (ClassNotFoundException e) {
				System.err.println(
						"Unable to initialise HttpConfiguration class [" + className + "], reverting to default.");
				e.printStackTrace();
			}
			catch (IllegalAccessException e) {
				System.err.println(
						"Unable to initialise HttpConfiguration class [" + className + "], reverting to default.");
				e.printStackTrace();
			}
			catch (InstantiationException e) {
				System.err.println(
						"Unable to initialise HttpConfiguration class [" + className + "], reverting to default.");
				e.printStackTrace();
			}
		}

		// Reached with null when no class name was given, it could not be loaded, or it does not
		// implement HttpConfigurationIf.
		if (httpConfigInstance == null) {
			httpConfigInstance = new HttpConfiguration();
		}
		
		httpConfigInstance.setParameterMap(parameterMap);
	}
	
	/**
	 * .@return .Returns the propsLoaded.
	 */
	private boolean isPropsLoaded() {
		return propsLoaded;
	}

	/**
	 * .@param propsLoaded The propsLoaded to set.
	 */
	private void setPropsLoaded(boolean propsLoaded) {
		this.propsLoaded = propsLoaded;
	}
}
