/*
 * Describes the JCFontChooserBar component to bean tools. It gives three properties, each named by
 * a constant and paired with either an editor class name or a set of flags, one event set, and
 * icon paths. All of these go to the ComponentBeanInfo constructor along with a resource name.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * BeanInfo for the JCFontChooserBar component.
 * This provides descriptions of each property.
 */
public class JCFontChooserBarBeanInfo extends ComponentBeanInfo {
    // static names of all properties

    public static final String STYLE_CONTROLS = "StyleControls";
    /**
     * Same name as the ToolTipEnabled part of JCFontChooserBar's isToolTipEnabled and
     * setToolTipEnabled.
     */
    public static final String TOOL_TIP_ENABLED = "ToolTipEnabled";
    public static final String SELECTED_FONT = "SelectedFont";
    static public final String JCFONT = "JCFont";

    static final protected JCPropertyDescriptor[] properties = {
	new JCPropertyDescriptor(STYLE_CONTROLS, "com.klg.jclass.util.swing.beans.StyleControlsEditor"),
	new JCPropertyDescriptor(TOOL_TIP_ENABLED, TOOL_TIP_ENABLED, TOOL_TIP_ENABLED, true, 0, null),
	new JCPropertyDescriptor(SELECTED_FONT, "com.klg.jclass.beans.FontChooserEditor"),
    };

    /**
     * Lists fontChanging and fontChanged, the two methods of JCFontListener, under the JCFont
     * event set name.
     */
    static final protected JCEventSetDescriptor[] events = {
	new JCEventSetDescriptor(JCFONT, "com.klg.jclass.util.swing",
		new String[] {"fontChanging","fontChanged"}),
    };

    /**
     * Four paths: the 16 file twice, then the 32 file twice.
     */
    static final protected String[] icons = {
        "icons/JCFontChooserBarIcon16.gif",
        "icons/JCFontChooserBarIcon16.gif",
        "icons/JCFontChooserBarIcon32.gif",
        "icons/JCFontChooserBarIcon32.gif",
    };

    public JCFontChooserBarBeanInfo() {
        super(properties, events, "resources.LocaleInfo", icons);
    }
}
