/*
 * Gives the tree-table tests a DefaultTreeModel in which each node carries an Object array of name
 * and size, served as columns 0 and 1. The public node fields let tests reach nodes directly.
 */
package com.klg.jclass.util.treetable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A tree table model of the tests: each node holds a name and a size.
 * root(0): b(2) [b2(5), b1(7)], a(3), c(1) [c1(4)]
 */
public class NodeModel extends DefaultTreeModel implements JCTreeTableModel {

    /**
     * Children are added as b, a, c, so insertion order differs from both name order and size
     * order.
     */
    public final DefaultMutableTreeNode root, a, b, c;

    public NodeModel() {
        super(node("root", 0));
        root = (DefaultMutableTreeNode)getRoot();
        b = node("b", 2);
        a = node("a", 3);
        c = node("c", 1);
        root.add(b);
        root.add(a);
        root.add(c);
        b.add(node("b2", 5));
        b.add(node("b1", 7));
        c.add(node("c1", 4));
    }

    public static DefaultMutableTreeNode node(String name, int size) {
        return new DefaultMutableTreeNode(new Object[] {name, new Integer(size)});
    }

    public static String name(Object node) {
        return (String)((Object[])((DefaultMutableTreeNode)node).getUserObject())[0];
    }

    public int getColumnCount() { return 2; }

    public String getColumnName(int column) { return column == 0 ? "Name" : "Size"; }

    public Class getColumnClass(int column) { return column == 0 ? String.class : Integer.class; }

    /**
     * The column indexes straight into the node's array: 0 gives the name and 1 the size.
     */
    public Object getValueAt(Object node, int column) {
        return ((Object[])((DefaultMutableTreeNode)node).getUserObject())[column];
    }

    /**
     * Only the size column can be edited.
     */
    public boolean isCellEditable(Object node, int column) { return column == 1; }

    public void setValueAt(Object value, Object node, int column) {
        ((Object[])((DefaultMutableTreeNode)node).getUserObject())[column] = value;
        // nodeChanged tells the model's listeners, so any view built on this model sees the edit.
        nodeChanged((DefaultMutableTreeNode)node);
    }
}
