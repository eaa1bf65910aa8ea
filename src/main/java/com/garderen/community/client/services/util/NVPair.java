/*
 * Holds a name and a value fixed at construction, with no setters, and the constructor accepts
 * null for either.
 */
package com.garderen.community.client.services.util;

import java.io.Serializable;

/**
 * A name/value pair, such as a request parameter.
 */
public class NVPair implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	private String value;

	public NVPair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
