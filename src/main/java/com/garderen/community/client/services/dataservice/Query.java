package com.garderen.community.client.services.dataservice;

import com.garderen.community.client.services.dataservice.internal.CommunityClientServiceIf;
import com.garderen.community.client.services.util.NVPair;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The base of the queries run by a CommunityDataService. The additional
 * parameters go on the query string of the request.
 */
public abstract class Query {

	protected Map additionalParams = new LinkedHashMap();

	public void addAdditionalParam(String name, String value) {
		additionalParams.put(name, value);
	}

	public NVPair[] getAllParams() {
		NVPair[] params = new NVPair[additionalParams.size()];
		Iterator it = additionalParams.entrySet().iterator();
		for (int i = 0; it.hasNext(); i++) {
			Map.Entry entry = (Map.Entry) it.next();
			params[i] = new NVPair((String) entry.getKey(), (String) entry.getValue());
		}
		return params;
	}

	protected abstract Response execute(CommunityClientServiceIf clientService);
}
