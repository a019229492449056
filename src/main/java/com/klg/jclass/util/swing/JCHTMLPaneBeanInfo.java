package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * BeanInfo for the JCHTMLPane component.
 * This provides descriptions of each property.
 */
public class JCHTMLPaneBeanInfo extends ComponentBeanInfo {
    // static names of all properties

    public static final String PAGE = "page";

    /**
     * The page property is edited through a URL editor class.
     */
    static final protected JCPropertyDescriptor[] properties = {
	new JCPropertyDescriptor(PAGE, "com.klg.jclass.util.swing.beans.URLEditor"),
    };

    static final protected String[] icons = {
        "icons/JCHTMLPaneIcon16.gif",
        "icons/JCHTMLPaneIcon16.gif",
        "icons/JCHTMLPaneIcon32.gif",
        "icons/JCHTMLPaneIcon32.gif",
    };

    public JCHTMLPaneBeanInfo() {
        // null means this bean declares no event sets.
        super(properties, null, "resources.LocaleInfo", icons);
    }
}
