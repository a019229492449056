package com.klg.jclass.beans;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

/**
 * The BeanInfo of the bean whose class name is this class's less
 * "BeanInfo": its properties, event sets and icons, beside what its
 * superclass offers.  A null table of properties or event sets leaves that
 * part to the Introspector.
 */
public class ComponentBeanInfo extends SimpleBeanInfo {

    protected Class beanClass;
    protected JCPropertyDescriptor[] properties;
    protected JCEventSetDescriptor[] events;
    protected String resourceName;
    protected String[] icons;

    /**
     * @param properties the properties, or null
     * @param events the event sets, or null
     * @param resourceName the bundle of the short descriptions, beside the bean
     * @param icons the images of the color 16, mono 16, color 32 and mono 32 icons,
     * beside this class
     */
    public ComponentBeanInfo(JCPropertyDescriptor[] properties, JCEventSetDescriptor[] events,
			     String resourceName, String[] icons) {
	this.properties = properties;
	this.events = events;
	this.resourceName = resourceName;
	this.icons = icons;
	String name = getClass().getName();
	// Drops the "BeanInfo" suffix, e.g. "com.x.FooBeanInfo" gives the bean "com.x.Foo", so a
	// subclass must be named after its bean.
	beanClass = classForName(name.substring(0, name.length() - "BeanInfo".length()));
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	if (properties == null) {
	    return null;
	}
	PropertyDescriptor[] pds = new PropertyDescriptor[properties.length];
	try {
	    for (int i = 0; i < properties.length; i++) {
		JCPropertyDescriptor p = properties[i];
		// The bean must have the accessors this constructor looks for; otherwise
		// IntrospectionException is thrown and rethrown with its message only.
		PropertyDescriptor pd = new PropertyDescriptor(p.name, beanClass);
		if (p.displayName != null) {
		    pd.setDisplayName(p.displayName);
		}
		if (p.key != null) {
		    // A key absent from the bundle makes getString throw MissingResourceException.
		    pd.setShortDescription(getBundle().getString(p.key));
		}
		// Several setters fire no property change, so none is described as bound.
		pd.setBound(false);
		pd.setPreferred(p.preferred);
		if (p.editorClassName != null) {
		    pd.setPropertyEditorClass(classForName(p.editorClassName));
		}
		pds[i] = pd;
	    }
	} catch (java.beans.IntrospectionException e) {
	    throw new IllegalStateException(e.getMessage());
	}
	return pds;
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
	if (events == null) {
	    return null;
	}
	EventSetDescriptor[] esds = new EventSetDescriptor[events.length];
	try {
	    for (int i = 0; i < events.length; i++) {
		JCEventSetDescriptor e = events[i];
		// With no bean class name, the described bean is the source.
		Class source = (e.beanClassName == null) ? beanClass : classForName(e.beanClassName);
		Class listener = classForName(e.listenerClassName);
		// Keeps the simple name, e.g. "java.awt.event.ActionListener" gives "ActionListener", so
		// the methods are addActionListener and removeActionListener.
		String listenerName = listener.getName().substring(listener.getName().lastIndexOf('.') + 1);
		// The set name is decapitalized, e.g. "Action" gives "action".
		esds[i] = new EventSetDescriptor(source, Introspector.decapitalize(e.name), listener,
						 e.methods, "add" + listenerName, "remove" + listenerName);
	    }
	} catch (java.beans.IntrospectionException ex) {
	    throw new IllegalStateException(ex.getMessage());
	}
	return esds;
    }

    /**
     * The description of the bean's superclass, which the Introspector joins
     * to the properties and event sets given here.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	try {
	    // Describes the superclass in full, as the Introspector finds it.
	    return new BeanInfo[] { Introspector.getBeanInfo(beanClass.getSuperclass()) };
	} catch (java.beans.IntrospectionException e) {
	    throw new IllegalStateException(e.getMessage());
	}
    }

    /**
     * Returns the image of the icon kind: ICON_COLOR_16x16, ICON_MONO_16x16,
     * ICON_COLOR_32x32 or ICON_MONO_32x32.
     */
    public Image getIcon(int kind) {
	switch (kind) {
	// icons needs four entries in this order; loadImage looks each up beside this class.
	case ICON_COLOR_16x16: return loadImage(icons[0]);
	case ICON_MONO_16x16: return loadImage(icons[1]);
	case ICON_COLOR_32x32: return loadImage(icons[2]);
	case ICON_MONO_32x32: return loadImage(icons[3]);
	default: return null;
	}
    }

    protected ResourceBundle getBundle() {
	// The base name is the bean's package plus resourceName, e.g. "com.x" and "Res" give
	// "com.x.Res", loaded by the bean's class loader.
	return ResourceBundle.getBundle(beanClass.getPackage().getName() + "." + resourceName,
					java.util.Locale.getDefault(), beanClass.getClassLoader());
    }

    protected Class classForName(String name) {
	try {
	    // The class is initialized and loaded by this BeanInfo's loader; a missing class becomes
	    // NoClassDefFoundError.
	    return Class.forName(name, true, getClass().getClassLoader());
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
