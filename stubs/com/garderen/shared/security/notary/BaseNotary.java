/*
 * Stand-in for the maker's security SDK (a sign-in service that can't be had here):
 * not the product, only what the community client calls. See README.md.
 */
package com.garderen.shared.security.notary;

import com.garderen.shared.security.exception.VignetteSecurityException;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs requests: vssuser is the user, vsssig the hex HMAC-SHA256 of the user
 * with the shared key.
 */
public class BaseNotary {
	private final String sharedKey;

	BaseNotary(String sharedKey) {
		this.sharedKey = sharedKey;
	}

	public void notarize(BaseHTTPOutboundRequest request, UsernameLookup lookup) throws VignetteSecurityException {
		String user = lookup.getUsername();
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(sharedKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			StringBuilder sig = new StringBuilder();
			for (byte b : mac.doFinal(user.getBytes(StandardCharsets.UTF_8)))
				sig.append(String.format("%02x", b));
			request.getQueryStringParams().put("vssuser", user);
			request.getQueryStringParams().put("vsssig", sig.toString());
		} catch (java.security.GeneralSecurityException e) {
			throw new VignetteSecurityException("Can't sign for " + user + ": " + e);
		}
	}
}
