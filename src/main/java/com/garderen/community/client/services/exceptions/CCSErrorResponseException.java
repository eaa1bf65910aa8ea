package com.garderen.community.client.services.exceptions;

import com.garderen.community.client.services.dataservice.Response;

/**
 * Thrown when the community server gives no usable answer to a request.
 */
public class CCSErrorResponseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private transient Response response;

	public CCSErrorResponseException(String message) {
		super(message);
	}

	public CCSErrorResponseException(String message, Response response) {
		super(message);
		this.response = response;
	}

	/**
	 * @return the response that caused this exception, or null
	 */
	public Response getResponse() {
		return response;
	}
}
