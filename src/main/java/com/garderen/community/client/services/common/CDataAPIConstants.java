/*
 * Holds string constants for naming custom attribute entries: prefixes ending in "_of_" for an
 * attribute's value, date value, name, type, hidden, inheritable and indexable settings, plus a
 * site-context affix and a site-context name.
 */
package com.garderen.community.client.services.common;

public class CDataAPIConstants {

    public static final String CUSTOM_ATTR_VALUE_PREFIX = "attrvalue_of_";
    public static final String CUSTOM_ATTR_DATEVALUE_PREFIX = "attrdatevalue_of_";
    public static final String CUSTOM_ATTR_NAME_PREFIX = "attrname_of_";
    public static final String CUSTOM_ATTR_TYPE_PREFIX = "attrtype_of_";
    public static final String CUSTOM_ATTR_HIDDEN_PREFIX = "attrhidden_of_";
    public static final String CUSTOM_ATTR_INHERITABLE_PREFIX = "attrinheritable_of_";
    public static final String CUSTOM_ATTR_INDENABLED_PREFIX = "attrindexable_of_";
    public static final String CUSTOM_ATTR_SITE_CONTEXT_AFFIX = "_";
    public static final String CUSTOM_ATTR_SITE_CONTEXT_NAME = "ITS_site_context";
}
