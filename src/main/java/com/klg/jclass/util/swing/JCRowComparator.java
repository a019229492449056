package com.klg.jclass.util.swing;

/**
 * Compares two rows by their key columns.
 */
public interface JCRowComparator {
    /**
     * @return a negative number, zero or a positive number as the first row
     * sorts before, with or after the second
     */
    public int compare(JCComparableRow row1, JCComparableRow row2);

    /**
     * Sets the columns compared, in turn.
     */
    public void setKeyColumns(int[] keyColumns);
}
