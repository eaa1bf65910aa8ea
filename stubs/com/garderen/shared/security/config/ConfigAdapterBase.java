/*
 * Stand-in for the maker's security SDK (a sign-in service that can't be had here):
 * not the product, only what the community client calls. See README.md.
 */
package com.garderen.shared.security.config;

/** Base of the configuration adapters. */
public abstract class ConfigAdapterBase implements ConfigurationAdapter {
}
