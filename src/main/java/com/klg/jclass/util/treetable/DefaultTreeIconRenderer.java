package com.klg.jclass.util.treetable;

import java.io.Serializable;

import javax.swing.Icon;

/**
 * Draws the look and feel's leaf, open and closed icons.
 */
public class DefaultTreeIconRenderer implements JCTreeIconRenderer, Serializable {

    public Icon getNodeIcon(JCTreeTableModel model, Object node, Object value, Class aClass,
			    boolean isLeaf, boolean expanded, Icon defaultIcon) {
	// Only the look and feel's icon counts; the node, value and state are ignored.
	return defaultIcon;
    }
}
