package com.garderen.community.client.services.exceptions;

/**
 * Thrown when the community server can't be reached.
 */
public class CCSConnectionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CCSConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
