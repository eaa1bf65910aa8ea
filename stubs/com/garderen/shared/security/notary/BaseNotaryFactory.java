/*
 * Stand-in for the maker's security SDK (a sign-in service that can't be had here):
 * not the product, only what the community client calls. See README.md.
 */
package com.garderen.shared.security.notary;

import com.garderen.shared.security.config.ConfigurationAdapter;
import com.garderen.shared.security.exception.VignetteSecurityException;

/** Makes the notary for the shared key of an adapter's settings. */
public class BaseNotaryFactory {
	public static final String SHARED_KEY = "com.garderen.shared.security.shared_key";

	public static BaseNotary getBaseNotary(ConfigurationAdapter adapter) throws VignetteSecurityException {
		String key = adapter.loadProperties().getProperty(SHARED_KEY);
		if (key == null)
			throw new VignetteSecurityException("No shared key set in " + SHARED_KEY);
		return new BaseNotary(key);
	}
}
