/*
 * Stand-in for the maker's security SDK (a sign-in service that can't be had here):
 * not the product, only what the community client calls. See README.md.
 */
package com.garderen.shared.security.notary;

/** Tells the notary whom a request is made for. */
public interface UsernameLookup {
	String getUsername();
}
