package com.garderen.community.client.systemconfig;

import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;

/**
 * 
 * Interface that allows customer to configure an HttpClient package
 * HttpConnectionManager and HttpClient objects .
 * 
 */

public interface HttpConfigurationIf {
	public void configureConnectionManager(HttpConnectionManager mgr);

	public void configureClient(HttpClient client);

	public void setParameterMap(Map params);
}
