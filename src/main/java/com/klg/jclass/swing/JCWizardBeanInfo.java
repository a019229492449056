package com.klg.jclass.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * Describes the Bean for the <code>JCWizard</code>.
 */
public class JCWizardBeanInfo extends ComponentBeanInfo {

    /** The name of the JavaBean JCWizard property. */
    public static final String WIZARD	= "JCWizard";
    /** The name of the JavaBean JCWizardEvent property. */
    public static final String WIZARD_EVENT = "JCWizardEvent";

    /**
     * Empty. The wizard exposes no bean properties of its own here.
     */
    protected static final JCPropertyDescriptor[] properties = new JCPropertyDescriptor[] {
    };
    
    /**
     * One event set for JCWizardListener. Each listed name must match a method of that listener,
     * or the set cannot be built.
     */
    protected static final JCEventSetDescriptor[] events = new JCEventSetDescriptor[] {
	new JCEventSetDescriptor(WIZARD_EVENT, "com.klg.jclass.swing", "com.klg.jclass.swing", "JCWizardListener", "JCWizard",
	    new String[]{
		"nextBegin", "nextComplete", "previousBegin", "previousComplete",
		"finished", "canceled", "help"
	    })
    };
    
    protected static final String[] icons = {
        "icons/JCWizardIcon16.gif",
        "icons/JCWizardIcon16.gif",
        "icons/JCWizardIcon32.gif",
        "icons/JCWizardIcon32.gif",
    };
    

    /**
     * Creates a new JCWizardBeanInfo object.
     */
    public JCWizardBeanInfo() {
        // Properties are null, so only the event set and icons are registered.
        super(null, events, "resources.LocaleInfo", icons);
    }

}
