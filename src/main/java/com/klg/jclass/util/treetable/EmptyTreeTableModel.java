package com.klg.jclass.util.treetable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The model of a tree table that has none: a tree with one column, the
 * value of each node.
 */
public class EmptyTreeTableModel extends DefaultTreeModel implements JCTreeTableModel {

    public EmptyTreeTableModel(TreeNode root) {
	super(root);
    }

    /**
     * Returns a lone root node.
     */
    public static TreeNode makeDefaultTree() {
	// The root's user object "Root" is the value its one column shows.
	return new DefaultMutableTreeNode("Root");
    }

    public int getColumnCount() {
	return 1;
    }

    public String getColumnName(int column) {
	return "Node";
    }

    public Class getColumnClass(int column) {
	return Object.class;
    }

    public Object getValueAt(Object node, int column) {
	// Nodes that are not DefaultMutableTreeNodes show themselves; the column index is never
	// checked.
	return (node instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode)node).getUserObject() : node;
    }

    /**
     * Read-only: setValueAt below ignores every value.
     */
    public boolean isCellEditable(Object node, int column) {
	return false;
    }

    public void setValueAt(Object value, Object node, int column) {
    }
}
