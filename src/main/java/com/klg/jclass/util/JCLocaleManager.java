package com.klg.jclass.util;

import java.util.ResourceBundle;

/**
 * Gives the library's strings for the default locale, from the bundle
 * com.klg.jclass.util.resources.LocaleInfo.
 */
public class JCLocaleManager {

    protected static JCLocaleManager defaultManager = null;

    protected ResourceBundle bundle;

    protected JCLocaleManager(ResourceBundle bundle) {
	this.bundle = bundle;
    }

    /**
     * Returns the manager for the default locale.
     */
    public static synchronized JCLocaleManager getDefault() {
	// Made once, so later changes of the default locale do not reach it.
	if (defaultManager == null) {
	    defaultManager = new JCLocaleManager(
		ResourceBundle.getBundle("com.klg.jclass.util.resources.LocaleInfo"));
	}
	return defaultManager;
    }

    /**
     * Returns the string for the key.
     */
    public String getString(String key) {
	// A missing key throws MissingResourceException.
	return bundle.getString(key);
    }

    /**
     * Returns the mnemonic for the key: the first character of its string.
     */
    public char getMnemonic(String key) {
	// The string must not be empty, or charAt throws.
	return getString(key).charAt(0);
    }
}
