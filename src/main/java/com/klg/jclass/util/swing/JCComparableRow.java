package com.klg.jclass.util.swing;

/**
 * A row that a {@link JCRowComparator} compares.
 */
public interface JCComparableRow {
    /**
     * Returns the row's value in a column.
     */
    public Object getValueAt(int column);

    /**
     * Returns the row's index in the unsorted model.
     */
    public int getRowIndex();
}
