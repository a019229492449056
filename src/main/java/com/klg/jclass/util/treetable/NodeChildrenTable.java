package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 * A TableModel that reflects the children's of a certain branch, set by 
 * setParentPath(TreePath)
 *
 */
public class NodeChildrenTable
    implements TableModel, Serializable
{
    protected JCTreeTableModel treetable;
    protected JCListenerList listeners = null;
    protected TreePath path = null;

	/**
	 * Create an instance of {@link NodeChildrenTable}
	 * @param treetable  The {@link JCTreeTableModel} this table is related to
	 */
    public NodeChildrenTable(JCTreeTableModel treetable)
    {
        this.treetable = treetable;
    }

	/**
	 * Create an instance of {@link NodeChildrenTable}
	 * @param treetable The {@link JCTreeTableModel} this table is related to
	 * @param newParent The path of the parent
	 */
    public NodeChildrenTable(JCTreeTableModel treetable, TreePath newParent)
    {
        this(treetable);
        setParentPath(newParent);
    }

	/**
	 * Get the Path of the parent
	 * @return the parent Path
	 */
    public TreePath getParentPath()
    {
        return path;
    }

	/**
	 * Sets the parent of the children viewable in this TableModel
	 * by the path to the parent node.
	 * @param newParent Path of the new parent
	 */
    public void setParentPath(TreePath newParent)
    {
        // The identity check also covers two nulls, which equals would not, so setting null twice
        // posts no event.
        if (path == newParent) {
            return;
        }
        if (path != null && path.equals(newParent)) {
            return;
        }
        path = newParent;
        // post event
        TableModelEvent tme = new TableModelEvent(this);
        Enumeration e = JCListenerList.elements(listeners);
        while (e.hasMoreElements()) {
            TableModelListener l = (TableModelListener)e.nextElement();
            l.tableChanged(tme);
        }
    }

	/**
	 * Return true if the child node specified by the row is a leaf node.   An ArrayIndexOutOfBounds
	 * exception may occur is row falls outside of the range of 0...getRowCount() -1.
	 * @param row The index
	 */
    public boolean isLeaf(int row)
    {
        // Throws NullPointerException if no parent path has been set; getRowCount is the only
        // method here that tolerates a null path.
        return treetable.isLeaf(treetable.getChild(path.getLastPathComponent(),row));
    }

	/**
	 * Adds a Listener.   This Listener will be notified when certain changes occur to the model, like
	 * {@link TableModelListener#tableChanged(TableModelEvent) tableChanged}.
	 * @param listener  The Listener to add
	 */
    public void addTableModelListener(TableModelListener listener)
    {
        listeners = JCListenerList.add(listeners, listener);
    }

    /**
     * Return the class of a certain column.
     * @param columnIndex the column being queried
     * @return Class the class of the column
     */
    public Class getColumnClass(int columnIndex)
    {
        return treetable.getColumnClass(columnIndex);
    }

    /**
	 * Returns the number of columns
     * @return int with the number of columns
     */
    public int getColumnCount()
    {
        return treetable.getColumnCount();
    }

	public String getColumnName(int columnIndex)
    {
        return treetable.getColumnName(columnIndex);
    }

	/**
	 * Return the number of rows this table has
	 */
    public int getRowCount()
    {
		if (path == null) {
			return 0;
		}
		else {
        	// One row per direct child of the last node in the path; deeper descendants are not
        	// rows.
        	return treetable.getChildCount(path.getLastPathComponent());
		}
    }

    /**
     * Get the value of a certain cell. 
     * @param rowIndex the rows for which we are querying
     * @param columnIndex the column for which we are querying
     * @return Object the value at the rowIndx, columnIndex location
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Rows map to children in the order the tree model returns them, so a sorting tree model
        // also sorts these rows.
        return treetable.getValueAt(treetable.getChild(path.getLastPathComponent(),rowIndex), columnIndex);
    }

	/**
	 * Is the cell editable?  Return true if it is
     * @param rowIndex the rows for which we are asking
     * @param columnIndex  the column for which we are asking
     * @return boolean whether the location is editable
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return treetable.isCellEditable(treetable.getChild(path.getLastPathComponent(),rowIndex), columnIndex);
    }

	/**
	 * Removes a previously added Listener.
	 */
    public void removeTableModelListener(TableModelListener listener)
    {
        listeners = JCListenerList.remove(listeners, listener);
    }

    /**
     * Set the value of a certain cell.
     * @param aValue the new value of the cell
     * @param rowIndex the row that the cell is on
     * @param columnIndex the column that the cell is on
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        treetable.setValueAt(aValue, treetable.getChild(path.getLastPathComponent(),rowIndex), columnIndex);
    }
}
