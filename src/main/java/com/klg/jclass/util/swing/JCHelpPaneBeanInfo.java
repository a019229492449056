/*
 * Describes the JCHelpPane component to bean tools. It gives three page properties edited by a URL
 * editor and a useToolBar flag, plus icon paths, all passed with a resource name to the
 * ComponentBeanInfo constructor.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * BeanInfo for the JCHelpPane component.
 * This provides descriptions of each property.
 */
public class JCHelpPaneBeanInfo extends ComponentBeanInfo {
    // static names of all properties

    public static final String CONTENTS_PAGE = "contentsPage";
    public static final String VIEW_PAGE = "viewPage";
    public static final String TITLE_PAGE = "titlePage";
    public static final String USE_TOOL_BAR = "useToolBar";

    /**
     * The three page properties share one editor class, named as a string.
     */
    static final protected JCPropertyDescriptor[] properties = {
	new JCPropertyDescriptor(CONTENTS_PAGE, "com.klg.jclass.util.swing.beans.URLEditor"),
	new JCPropertyDescriptor(VIEW_PAGE, "com.klg.jclass.util.swing.beans.URLEditor"),
	new JCPropertyDescriptor(TITLE_PAGE, "com.klg.jclass.util.swing.beans.URLEditor"),
	new JCPropertyDescriptor(USE_TOOL_BAR, USE_TOOL_BAR, USE_TOOL_BAR, true, 0, null),
    };

    static final protected String[] icons = {
        "icons/JCHelpPaneIcon16.gif",
        "icons/JCHelpPaneIcon16.gif",
        "icons/JCHelpPaneIcon32.gif",
        "icons/JCHelpPaneIcon32.gif",
    };

    public JCHelpPaneBeanInfo() {
        // Passes null where the font chooser bean infos pass their event set descriptors.
        super(properties, null, "resources.LocaleInfo", icons);
    }
}
