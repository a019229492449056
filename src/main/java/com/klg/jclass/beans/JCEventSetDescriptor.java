package com.klg.jclass.beans;

/**
 * Describes one event set for a {@link ComponentBeanInfo}: the listener
 * <code>&lt;listenerPackage&gt;.&lt;listenerName&gt;</code>, added to the bean with
 * <code>add&lt;listenerName&gt;</code>, and the listener methods of the set.
 */
public class JCEventSetDescriptor {

    protected String name;
    protected String listenerClassName;
    /**
     * Stays null for the first constructor, so the described bean is the source.
     */
    protected String beanClassName;
    protected String[] methods;

    /**
     * An event set of the listener <code>&lt;listenerPackage&gt;.&lt;name&gt;Listener</code>
     * on the bean described.
     */
    public JCEventSetDescriptor(String name, String listenerPackage, String[] methods) {
	this.name = name;
	// E.g. name "Action" and package "java.awt.event" give "java.awt.event.ActionListener".
	this.listenerClassName = listenerPackage + "." + name + "Listener";
	this.methods = methods;
    }

    /**
     * An event set of the listener <code>&lt;listenerPackage&gt;.&lt;listenerName&gt;</code>
     * on the bean <code>&lt;beanPackage&gt;.&lt;beanName&gt;</code>.
     */
    public JCEventSetDescriptor(String name, String listenerPackage, String beanPackage,
				String listenerName, String beanName, String[] methods) {
	this.name = name;
	this.listenerClassName = listenerPackage + "." + listenerName;
	// Both names are joined with a dot, so each package must be given without a trailing dot.
	this.beanClassName = beanPackage + "." + beanName;
	this.methods = methods;
    }
}
