package com.klg.jclass.util.treetable;

import javax.swing.Icon;

/**
 * Chooses the icon drawn before a node in the tree column.
 */
public interface JCTreeIconRenderer {
    /**
     * @param model the tree table model
     * @param node the node
     * @param value the value painted in the tree column
     * @param aClass the class of the tree column
     * @param isLeaf whether the node is a leaf
     * @param expanded whether the node is expanded
     * @param defaultIcon the look and feel's leaf, open or closed icon
     * @return the icon to draw, or null for none
     */
    public Icon getNodeIcon(JCTreeTableModel model, Object node, Object value, Class aClass,
			    boolean isLeaf, boolean expanded, Icon defaultIcon);
}
