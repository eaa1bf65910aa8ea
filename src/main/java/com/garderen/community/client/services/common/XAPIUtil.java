package com.garderen.community.client.services.common;

/** Helpers for building XAPI requests */
public class XAPIUtil {

	/**
	 * Joins the commands into one comma separated parameter value.
	 * @param commands the commands, such as activities
	 * @return the commands separated by commas
	 */
	public static String aggregateCommands(String[] commands) {
		return String.join(",", commands);
	}
}
