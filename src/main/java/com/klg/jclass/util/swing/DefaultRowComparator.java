package com.klg.jclass.util.swing;

import java.io.Serializable;

/**
 * Compares rows by their key columns in turn: Comparable values of one class
 * by compareTo, other values by their text, with null first.  The sort order
 * turns the result; rows that are equal keep their row order.
 */
public class DefaultRowComparator implements JCRowComparator, Serializable {

    protected int sortOrder;
    protected int[] keyColumns = new int[0];

    /**
     * @param sortOrder JCRowSortModel.ASCENDING or DESCENDING
     */
    public DefaultRowComparator(int sortOrder) {
	this.sortOrder = sortOrder;
    }

    public void setKeyColumns(int[] keyColumns) {
	this.keyColumns = keyColumns;
    }

    public int compare(JCComparableRow row1, JCComparableRow row2) {
	for (int i = 0; i < keyColumns.length; i++) {
	    int result = compareValues(row1.getValueAt(keyColumns[i]), row2.getValueAt(keyColumns[i]));
	    if (result != 0) {
		// sortOrder multiplies the result, so its sign sets the direction.
		return result * sortOrder;
	    }
	}
	// Ties fall back to row order whatever the sort order, so equal rows keep their order.
	return row1.getRowIndex() - row2.getRowIndex();
    }

    protected int compareValues(Object v1, Object v2) {
	if (v1 == null || v2 == null) {
	    // null against a value gives -1, a value against null gives 1, and two nulls give 0.
	    return (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
	}
	if (v1 instanceof Comparable && v1.getClass() == v2.getClass()) {
	    return ((Comparable)v1).compareTo(v2);
	}
	// Mixed classes compare as text, so the number 10 against "9" puts "10" first.
	return v1.toString().compareTo(v2.toString());
    }
}
