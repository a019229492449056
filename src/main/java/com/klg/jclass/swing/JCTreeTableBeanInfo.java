package com.klg.jclass.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * Describes <code>JCTreeTable</code> JavaBean properties for Builder tools.
 */

public class JCTreeTableBeanInfo extends ComponentBeanInfo {
    /** Property that indicates whether the data is sortable. */
    public static final String SORTABLE	= "Sortable";
    /** Property that defines the views used to display data. */
    public static final String VIEW	= "View";
    /** Property that indicates whether node lines are visible. */
    public static final String SHOW_NODE_LINES = "ShowNodeLines";
    /** Property that indicates whether the view scrolls upon node expansion. */
    public static final String SCROLLS_ON_EXPAND = "ScrollsOnExpand";
    /** Property that indicates whether or not the root is visible. */
    public static final String ROOT_VISIBLE = "RootVisible";
    /** Property that indicates whether handles are shown for the root node.
     * <p>This property has no effect if the root node isn't visible.</p> */
    public static final String SHOWS_ROOT_HANDLES = "ShowsRootHandles";
    /** Property that indicates whether data is automatically sorted for you. */
    public static final String AUTO_SORT = "AutoSort";
    
    /** Property that defines the tree expansion listener names. */
    public static final String TREE_EXPANSION = "TreeExpansion";
    /** Property that defines the tree will expand listener names. */
    public static final String TREE_WILL_EXPAND = "TreeWillExpand";
    /** Property that is set/get on the data model. */
    public static final String VALUE = "Value";
    /** Property that indicates the policy used when Tree Table views are switched. */
    public static final String SWITCH_POLICY = "SwitchPolicy";
    
    /**
     * Property table given to the superclass. Entries that name a class in
     * com.klg.jclass.swing.beans pair the property with that editor. The longer form also carries
     * a display label and a key.
     */
    protected static final JCPropertyDescriptor[] properties = new JCPropertyDescriptor[] {
        new JCPropertyDescriptor(SORTABLE, SORTABLE, SORTABLE, true, 0, null),
        new JCPropertyDescriptor(VIEW, "com.klg.jclass.swing.beans.TreeTableViewEditor"),
        new JCPropertyDescriptor(SHOW_NODE_LINES, "com.klg.jclass.swing.beans.TreeTableLinesEditor"),
        new JCPropertyDescriptor(SCROLLS_ON_EXPAND, (String[])null),
        new JCPropertyDescriptor(ROOT_VISIBLE, ROOT_VISIBLE, ROOT_VISIBLE, true, 0, null),
        new JCPropertyDescriptor(SHOWS_ROOT_HANDLES, (String[])null),
        new JCPropertyDescriptor(VALUE, (String[])null),
        new JCPropertyDescriptor(AUTO_SORT, AUTO_SORT, AUTO_SORT, true, 0, null),
        new JCPropertyDescriptor(SWITCH_POLICY, "com.klg.jclass.swing.beans.TreeTableSwitchPolicyEditor"),
    };
    
    /**
     * Each set names a listener package and the methods it declares, e.g. treeCollapsed and
     * treeExpanded for TREE_EXPANSION.
     */
    protected static final JCEventSetDescriptor[] events = new JCEventSetDescriptor[] {
        new JCEventSetDescriptor(TREE_EXPANSION, "javax.swing.event", 
                new String[]{ "treeCollapsed", "treeExpanded" }),
        new JCEventSetDescriptor(TREE_WILL_EXPAND, "javax.swing.event", 
                new String[]{ "treeWillCollapse", "treeWillExpand" }),
    };
    
    /**
     * Four icon slots. The 16 and 32 image files each fill two of them.
     */
    protected static final String[] icons = {
        "icons/JCTreeTableIcon16.gif",
        "icons/JCTreeTableIcon16.gif",
        "icons/JCTreeTableIcon32.gif",
        "icons/JCTreeTableIcon32.gif",
    };
    
    /**
     * Creates a new JCTreeTableBeanInfo object.
     */
    public JCTreeTableBeanInfo() {
        // Registers the property table, event sets and icons, with resources.LocaleInfo as the
        // resource name.
        super(properties, events, "resources.LocaleInfo", icons);
    }

}
