package com.klg.jclass.beans;

/**
 * Describes one property for a {@link ComponentBeanInfo}: its name, and
 * either a property editor class or the strings shown for it.
 */
public class JCPropertyDescriptor {

    /** A flag: the property is for experts. */
    public static final int EXPERT = 1;
    /** A flag: the property is not shown. */
    public static final int HIDDEN = 2;

    protected String name;
    protected String displayName;
    protected String key;
    protected boolean bound;
    protected int flags;
    protected String[] strings;
    protected String editorClassName;

    /**
     * A property edited by the named PropertyEditor class.
     */
    public JCPropertyDescriptor(String name, String editorClassName) {
	this.name = name;
	this.editorClassName = editorClassName;
    }

    /**
     * A property with display strings: the display name, then the short
     * description (null for the defaults).
     */
    public JCPropertyDescriptor(String name, String[] strings) {
	this.name = name;
	this.strings = strings;
    }

    /**
     * A property with a display name, and a key whose string in the bean's
     * resource bundle is the short description.
     * @param bound whether the property is bound
     * @param flags EXPERT, HIDDEN, both or 0
     */
    public JCPropertyDescriptor(String name, String displayName, String key, boolean bound,
				int flags, String[] strings) {
	this(name, strings);
	this.displayName = displayName;
	this.key = key;
	this.bound = bound;
	this.flags = flags;
    }
}
