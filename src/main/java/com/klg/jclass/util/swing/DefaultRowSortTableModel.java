package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCIntComparator;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCMappingSort;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * A TableModel that shows the rows of another one sorted by a column.
 * The wrapped model's changes are posted with this model as their source,
 * and a change of the row order posts a change of the whole table.
 */
public class DefaultRowSortTableModel
    implements JCRowSortTableModel, TableModelListener, Serializable
{
    protected TableModel model;
    protected JCListenerList listeners = null;

    protected int sortColumn = -1;
    protected int sortOrder = ASCENDING;
    protected int[][] keyColumnsArray;
    protected boolean autoSort = true;

    /**
     * The unsorted row of each sorted row; null while the rows are unsorted.
     */
    protected int[] rowMap = null;

    public DefaultRowSortTableModel(TableModel model) {
	this.model = model;
	// The wrapped model's changes arrive in tableChanged.
	model.addTableModelListener(this);
    }

    public TableModel getModel() {
	return model;
    }

    public int getUnsortedRow(int sortedRow) {
	// sortedRow must be below rowMap's length, which is the row count at the last sort.
	return rowMap == null ? sortedRow : rowMap[sortedRow];
    }

    public int getSortedRow(int unsortedRow) {
	if (rowMap != null) {
	    // Linear search; -1 when the row was not in the last sort.
	    for (int i = 0; i < rowMap.length; i++) {
		if (rowMap[i] == unsortedRow) {
		    return i;
		}
	    }
	    return -1;
	}
	return unsortedRow;
    }

    // ---- JCRowSortModel

    public boolean getAutoSort() {
	return autoSort;
    }

    public void setAutoSort(boolean autoSort) {
	this.autoSort = autoSort;
	// Turning autoSort on sorts at once; turning it off keeps the current order.
	resort();
    }

    public void setKeyColumns(int column, int[] keyColumns) {
	if (keyColumnsArray == null) {
	    // Sized by the column count at the first call.
	    keyColumnsArray = new int[model.getColumnCount()][];
	}
	keyColumnsArray[column] = keyColumns;
	resort();
    }

    public int[] getKeyColumns(int column) {
	return keyColumnsArray == null ? null : keyColumnsArray[column];
    }

    public boolean isDataSorted() {
	return rowMap != null;
    }

    public void setDataSorted(boolean sorted) {
	// Asking to sort with no sort column does nothing.
	if (sorted && sortColumn != -1) {
	    sort();
	} else if (!sorted && rowMap != null) {
	    rowMap = null;
	    // Unsorting also clears the sort column, so a later resort does nothing until a column is
	    // set.
	    sortColumn = -1;
	    postTableChanged(new TableModelEvent(this));
	}
    }

    public int getSortColumn() {
	return sortColumn;
    }

    public void setSortColumn(int column) {
	// Only the upper bound is checked; -1 unsorts.
	if (column >= model.getColumnCount()) {
	    throw new IllegalArgumentException("index value greater than number of columns");
	}
	sortColumn = column;
	if (column == -1) {
	    setDataSorted(false);
	} else {
	    resort();
	}
    }

    public int getSortOrder() {
	return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
	this.sortOrder = sortOrder;
	resort();
    }

    public void toggleSortOrder() {
	// Any order other than ASCENDING toggles to ASCENDING.
	setSortOrder(sortOrder == ASCENDING ? DESCENDING : ASCENDING);
    }

    /**
     * Sorts the rows again when autoSort is on.
     */
    protected void resort() {
	// With autoSort off, changes of column, order or keys wait for setDataSorted(true).
	if (autoSort) {
	    setDataSorted(true);
	}
    }

    /**
     * Sorts the rows by the sort column's key columns and posts the change.
     */
    protected void sort() {
	// With no key columns set, the sort column alone is the key.
	final int[] keys = getKeyColumns(sortColumn) != null ? getKeyColumns(sortColumn)
	                                                     : new int[] {sortColumn};
	final DefaultRowComparator comparator = new DefaultRowComparator(sortOrder);
	comparator.setKeyColumns(keys);
	// The map starts as the identity, so rows are read straight from the model and never through
	// an old rowMap.
	int[] map = new int[model.getRowCount()];
	for (int i = 0; i < map.length; i++) {
	    map[i] = i;
	}
	JCMappingSort.sort(new JCIntComparator() {
	    public int compare(int r1, int r2) {
		return comparator.compare(new Row(r1), new Row(r2));
	    }
	}, map);
	// rowMap is replaced only after sorting, so reads during the sort see the previous order.
	rowMap = map;
	postTableChanged(new TableModelEvent(this));
    }

    class Row implements JCComparableRow {
	int row;

	Row(int row) {
	    this.row = row;
	}

	public Object getValueAt(int column) {
	    return model.getValueAt(row, column);
	}

	public int getRowIndex() {
	    return row;
	}
    }

    // ---- TableModel

    public int getRowCount() {
	return model.getRowCount();
    }

    public int getColumnCount() {
	return model.getColumnCount();
    }

    public String getColumnName(int column) {
	return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
	return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
	return model.isCellEditable(getUnsortedRow(row), column);
    }

    public Object getValueAt(int row, int column) {
	return model.getValueAt(getUnsortedRow(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
	model.setValueAt(value, getUnsortedRow(row), column);
    }

    public void addTableModelListener(TableModelListener l) {
	listeners = JCListenerList.add(listeners, l);
    }

    public void removeTableModelListener(TableModelListener l) {
	listeners = JCListenerList.remove(listeners, l);
    }

    /**
     * A change of the wrapped model: unsorted, it is posted as it is;
     * sorted, the rows are sorted again, or shown unsorted when autoSort is
     * off, and the whole table is posted as changed.
     */
    public void tableChanged(TableModelEvent e) {
	if (rowMap == null) {
	    // Unsorted rows match the model's rows, so the event keeps its rows, column and type.
	    postTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(),
						 e.getColumn(), e.getType()));
	} else if (autoSort) {
	    // Sorted row numbers would not match the event's rows, so sort posts the whole table as
	    // changed.
	    sort();
	} else {
	    setDataSorted(false);
	}
    }

    protected void postTableChanged(TableModelEvent e) {
	// The enumeration is a snapshot, so listeners added or removed while posting do not affect
	// this round.
	Enumeration en = JCListenerList.elements(listeners);
	while (en.hasMoreElements()) {
	    ((TableModelListener)en.nextElement()).tableChanged(e);
	}
    }
}
