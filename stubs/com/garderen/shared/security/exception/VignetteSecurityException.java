/*
 * Stand-in for the maker's security SDK (a sign-in service that can't be had here):
 * not the product, only what the community client calls. See README.md.
 */
package com.garderen.shared.security.exception;

/** Thrown when a request can't be signed. */
public class VignetteSecurityException extends Exception {
	private static final long serialVersionUID = 1L;

	public VignetteSecurityException(String message) {
		super(message);
	}
}
