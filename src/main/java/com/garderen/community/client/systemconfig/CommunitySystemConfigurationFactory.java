package com.garderen.community.client.systemconfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Manages all the config accesses by caching the configs and retrieving for provided sitename.
 */
public class CommunitySystemConfigurationFactory
{

	private Map configs = null;

	private boolean propsLoaded = false;

	public static final String VgnCommSvcsConfigPropName = "vgnCommSvcsConfig";

	public static final String VgncommsvcsFileName = "vgncommsvcs.properties";

	// singleton instance
	private static final CommunitySystemConfigurationFactory instance = new CommunitySystemConfigurationFactory();

	/**
	 * Looks first for the file named by the vgnCommSvcsConfig system property, then for
	 * vgncommsvcs.properties in the directory given by com.garderen.community.config. With that
	 * property unset, File resolves the name against the working directory. When neither file is
	 * readable, propsLoaded stays false, so every later getConfig repeats this lookup.
	 */
	@SuppressWarnings("unchecked")
	static void loadFromProperties()
	{
		try
		{
			// try the file named by the system property first, then the config directory
			String configPropVal = System.getProperty(VgnCommSvcsConfigPropName);
			File f = null;
			InputStream stream = null;
			boolean fileFound = false;

			// check the configPropVal
			if(configPropVal != null)
			{
				f = new File(configPropVal);
				fileFound = f.exists() && f.canRead();
				if(fileFound)
				{
					stream = new FileInputStream(f);
				}
			}

			// check if the file was found
			if(!fileFound)
			{
				// okay our file property was not found
				String configDir = System.getProperty("com.garderen.community.config");

				// try to load the property file
				f = new File(configDir,
							 VgncommsvcsFileName);
				// check file exists
				// check file can be read
				if(f.exists() && f.canRead())
				{

					stream = new FileInputStream(f);
					// check if stream is not null
					if(stream != null)
					{
						fileFound = true;
					}
				}
			}

			// finally see if file wa available
			// check if file is found
			if(fileFound)
			{
				CommunitySystemConfigurationFactory.getInstance().loadConfigs(stream);
				stream.close();
			}
			else
				System.err.println("CommunitySystemConfigurationFactory: Warning property file ["
								   + VgncommsvcsFileName + "] not found");

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each property not starting with "http." becomes a config. Its value is split on commas: the
	 * first seven tokens go to the constructor, and any later key=value tokens go into
	 * otherParams. For example "a,b,c,d,e,f,g,vssKey=k" gives otherParams {vssKey=k}. Values with
	 * fewer than seven tokens are skipped.
	 */
	@SuppressWarnings("unchecked")
	public void loadConfigs(InputStream f)
	{
		// skip if configs have already been set, e.g. via setConfigs
		if(!isPropsLoaded())
		{
			try
			{
				Properties prop = new Properties();
				prop.load(f);
				Enumeration e = prop.propertyNames();
				while(e.hasMoreElements())
				{
					CommunitySystemConfiguration config;
					String propName = (String)e.nextElement();
					if(propName.startsWith("http."))
					{
						// HttpConfiguration Bean
					}
					else
					{
						
						String propVal = prop.getProperty(propName);
						String tokens[] = propVal.split(",");
						Map otherParams = new HashMap();
	
						if (tokens.length >=7) {
							for (int i = 7; i < tokens.length; i++) {
								// "x=y=z" keeps only "y". "x=" gives one element, because split
								// drops trailing empty strings, so it is skipped.
								String[] keyValue = tokens[i].split("=");
								if (keyValue.length > 1)
									otherParams.put(keyValue[0],keyValue[1]);
							}
							config = new CommunitySystemConfiguration(propName, tokens[0], tokens[1], tokens[2], tokens[3], tokens[4], tokens[5], tokens[6]);
							// Without extra tokens, otherParams is left as the constructor set it.
							if (otherParams.size() >0 ) config.setOtherParams(otherParams);
							getInstance().getConfigs().put(propName, config);
						}
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// Set even after a parse error, so a bad file is not read again.
		setPropsLoaded(true);
	}


	/** Make the constructor private
	 */
	private CommunitySystemConfigurationFactory()
	{
		this.configs = new HashMap();
	}


	/**
	 * Get the single instance of this class.
	 * @return the single instance of this class.
	 */
	public static CommunitySystemConfigurationFactory getInstance()
	{
		return instance;
	}


	/**
	 * Creates a configuration and adds it to the configs
	 */
	@SuppressWarnings("unchecked")
	public void creatConfig(String friendlyName,
							String systemType,							
							String systemId,
							String hostname,
							String port,
							String getPrefix,
							String postPrefix,
							String authenticationType)
	{
		CommunitySystemConfiguration config = new CommunitySystemConfiguration( friendlyName,
																				systemType,																		
																				systemId,
																				hostname,
																				port,
																				getPrefix,
																				postPrefix,
																				authenticationType);
		// Replaces any config of the same name. propsLoaded is untouched, so a later file load can
		// overwrite this entry.
		getConfigs().put(friendlyName,
						 config);
	}


	/**
	 * Returns the configuration for the given friendly name, loading the properties first if needed
	 * @param friendlyName
	 * @return
	 */
	public synchronized CommunitySystemConfiguration getConfig(String friendlyName)
	{
		// check if props loaded
		if(!propsLoaded)
		{
			// The file is read while this lock is held, so concurrent first lookups load it only
			// once.
			CommunitySystemConfigurationFactory.loadFromProperties();
		}
		return (CommunitySystemConfiguration)getConfigs().get(friendlyName);
	}


	/**
	 * Returns all configurations, loading the properties first if needed
	 * @return
	 */
	public synchronized Map getAllConfigs()
	{
		// check if props loaded
		if(!propsLoaded)
		{
			CommunitySystemConfigurationFactory.loadFromProperties();
		}
		// This is the live map, not a copy.
		return this.getConfigs();
	}


	/**
	 * Simple toString of this object
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuilder s= new StringBuilder();
		Set entries = getConfigs().entrySet();
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			s.append(mapEntry.getValue().toString());
		}
		return s.toString();

	}


	/**
	 * @return .Returns the configs.
	 */
	public Map getConfigs()
	{
		return configs;
	}


	/**
	 * .@param configs The configs to set.
	 */
	 @SuppressWarnings("unchecked")
	public void setConfigs(Map configs)
	{
		// Marking loaded here makes loadConfigs skip, so the properties file is never read after
		// this.
		this.configs = configs;
		// set properties loaded to true this is also done explicitly when properties
		// are dynamically loaded @see loadConfigs(InputStream f)
		this.propsLoaded = true;
	}

	/**
	 * .@return .Returns the propsLoaded.
	 */
	public boolean isPropsLoaded()
	{
		return propsLoaded;
	}

	/**
	 * .@param propsLoaded The propsLoaded to set.
	 */
	public void setPropsLoaded(boolean propsLoaded)
	{
		this.propsLoaded = propsLoaded;
	}
}
