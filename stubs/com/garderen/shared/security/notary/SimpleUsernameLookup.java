/*
 * Stand-in for the maker's security SDK (a sign-in service that can't be had here):
 * not the product, only what the community client calls. See README.md.
 */
package com.garderen.shared.security.notary;

/** A lookup that always answers the user it was made with. */
public class SimpleUsernameLookup implements UsernameLookup {
	private final String username;

	public SimpleUsernameLookup(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
