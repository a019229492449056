/*
 * Flattens a JCTreeTableModel into table rows in depth-first order: the root is row 0 and each
 * node is followed by all its descendants before its next sibling. rowMap holds the TreePath of
 * each row and treeMap maps each path back to its row. Both are built together by initRowMap,
 * lazily on the first row count or row lookup. Cell calls turn the row into its node and pass it
 * to the wrapped model.
 */
package com.klg.jclass.util.treetable;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 * A TableModel that reflects the nodes of a tree from top to bottom
 */
public class TableFromTreeTable
    implements TableModel
{

    protected JCTreeTableModel treetable;
    protected ArrayList rowMap = null;
    protected int hashInt = 0;
    protected Hashtable treeMap = null;

    public TableFromTreeTable(JCTreeTableModel treetable)
    {
        this.treetable = treetable;
    }

    /**
     * Each child is appended before its subtree is walked, so with root children A (holding C) and
     * B the rows are root 0, A 1, C 2, B 3.
     */
    protected void addKids(TreePath parent, Object node)
    {
        int kids = treetable.getChildCount(node);
        for (int i = 0; i < kids; i ++) {
            Object child = treetable.getChild(node, i);
            TreePath childPath = parent.pathByAddingChild(child);
            rowMap.add(childPath);
            // Row numbers come from the running counter, which initRowMap resets, so they match
            // rowMap positions.
            treeMap.put(childPath, new Integer(hashInt++));
            if (!treetable.isLeaf(child)) {
                addKids(childPath, child);
            }
        }
    }

    /**
     * The row map is built lazily on first use, and again by the tree table support after a change
     * to the tree.
     */
    protected void initRowMap()
    {
        rowMap = new ArrayList();
        treeMap = new Hashtable();
        hashInt = 0;
        // The root always takes row 0, so even a childless root gives a row count of 1.
        TreePath rootPath = new TreePath(treetable.getRoot());
        rowMap.add(rootPath);

        treeMap.put(rootPath, new Integer(hashInt++));
        addKids(rootPath, treetable.getRoot());
    }

    protected Object rowToNode(int row)
    {
        return rowToTreePath(row).getLastPathComponent();
    }

    protected TreePath rowToTreePath(int row)
    {
        if (rowMap == null) {
            initRowMap();
        }
        // Rows past the end throw IndexOutOfBoundsException, here or from the list.
        if (row > rowMap.size()) {
            throw new IndexOutOfBoundsException("row = " + row + " > " +
                rowMap.size());
        }
        return (TreePath)rowMap.get(row);
    }

    /**
     * Lookup uses TreePath equality on the map already built; a null or unknown path gives -1.
     */
    protected int treePathToRow(TreePath path)
    {
        if (path != null) {
            Integer row = (Integer)treeMap.get(path);
            if (row != null) {
                return row.intValue();
            }
        }
        return -1;
    }

    public int getRowCount()
    {
        if (rowMap == null) {
            initRowMap();
        }
        return rowMap.size();
    }

    public int getColumnCount()
    {
        return treetable.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return treetable.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return treetable.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return treetable.isCellEditable(rowToNode(row), column);
    }

    public Object getValueAt(int row, int column)
    {
        return treetable.getValueAt(rowToNode(row), column);
    }

    public void setValueAt(Object val, int row, int column)
    {
        treetable.setValueAt(val, rowToNode(row), column);
    }

    /**
     * Listeners are not stored, so this model posts no table events.
     */
    public void addTableModelListener(TableModelListener list)
    {
    }

    public void removeTableModelListener(TableModelListener list)
    {
    }
}
