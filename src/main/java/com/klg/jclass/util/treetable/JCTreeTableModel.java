package com.klg.jclass.util.treetable;

import javax.swing.tree.TreeModel;

/**
 * A TreeModel whose nodes have a value in each of its columns.
 */
public interface JCTreeTableModel extends TreeModel {

    public int getColumnCount();

    public String getColumnName(int column);

    public Class getColumnClass(int column);

    /**
     * Looked up by node, not row, so a value follows its node as the tree expands or collapses.
     */
    public Object getValueAt(Object node, int column);

    public boolean isCellEditable(Object node, int column);

    public void setValueAt(Object value, Object node, int column);
}
