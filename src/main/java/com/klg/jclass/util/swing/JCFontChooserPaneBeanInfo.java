/*
 * Describes the JCFontChooserPane component to bean tools. It uses the same three properties,
 * event set and icon layout as the bar's bean info, and hands them with a resource name to the
 * ComponentBeanInfo constructor.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * BeanInfo for the JCFontChooserPane component.
 * This provides descriptions of each property.
 */
public class JCFontChooserPaneBeanInfo extends ComponentBeanInfo {
    // static names of all properties

    public static final String STYLE_CONTROLS = "styleControls";
    /**
     * Property names here start in lower case, while the tool tip descriptor below passes the
     * capitalized ToolTipEnabled as its second and third arguments.
     */
    public static final String TOOL_TIP_ENABLED = "toolTipEnabled";
    public static final String SELECTED_FONT = "selectedFont";
    static public final String JCFONT = "JCFont";

    static final protected JCPropertyDescriptor[] properties = {
	new JCPropertyDescriptor(STYLE_CONTROLS, "com.klg.jclass.util.swing.beans.StyleControlsEditor"),
	new JCPropertyDescriptor(TOOL_TIP_ENABLED, "ToolTipEnabled", "ToolTipEnabled", true, 0, null),
	new JCPropertyDescriptor(SELECTED_FONT, "com.klg.jclass.beans.FontChooserEditor"),
    };

    /**
     * The event set joins the JCFont name with the package and the two JCFontListener methods,
     * fontChanging and fontChanged.
     */
    static final protected JCEventSetDescriptor[] events = {
	new JCEventSetDescriptor(JCFONT, "com.klg.jclass.util.swing",
		new String[] {"fontChanging","fontChanged"}),
    };

    /**
     * Four paths: the 16 file twice, then the 32 file twice.
     */
    static final protected String[] icons = {
        "icons/JCFontChooserPaneIcon16.gif",
        "icons/JCFontChooserPaneIcon16.gif",
        "icons/JCFontChooserPaneIcon32.gif",
        "icons/JCFontChooserPaneIcon32.gif",
    };

    public JCFontChooserPaneBeanInfo() {
        super(properties, events, "resources.LocaleInfo", icons);
    }
}
