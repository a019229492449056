package com.klg.jclass.beans;

/**
 * Describes one property for a {@link ComponentBeanInfo}: its name, and
 * either a property editor class or its display name and description.
 */
public class JCPropertyDescriptor {

    protected String name;
    protected String displayName;
    /**
     * The key of the short description in the bean's resource bundle; null leaves none.
     */
    protected String key;
    protected boolean preferred;
    /**
     * Null leaves the property with no editor class set.
     */
    protected String editorClassName;

    /**
     * A property edited by the named PropertyEditor class.
     */
    public JCPropertyDescriptor(String name, String editorClassName) {
	this.name = name;
	this.editorClassName = editorClassName;
    }

    /**
     * A property shown with the default strings, which every caller passes
     * as null.
     */
    public JCPropertyDescriptor(String name, String[] strings) {
	// strings is not read; display name, key and editor stay null and preferred stays false.
	this.name = name;
    }

    /**
     * A property with a display name, and a key whose string in the bean's
     * resource bundle is the short description.
     * @param preferred whether the property is one of the bean's main ones
     * @param flags 0 from every caller
     * @param strings null from every caller
     */
    public JCPropertyDescriptor(String name, String displayName, String key, boolean preferred,
				int flags, String[] strings) {
	// flags is not read.
	this(name, strings);
	this.displayName = displayName;
	this.key = key;
	this.preferred = preferred;
    }
}
