package com.klg.jclass.util.swing;

/**
 * A model whose rows can be sorted by a column.
 */
public interface JCRowSortModel {

    /** Sort order: smallest first. */
    public static final int ASCENDING = 1;
    /** Sort order: largest first. */
    public static final int DESCENDING = -1;

    public boolean getAutoSort();

    /**
     * Whether the rows are sorted again as soon as the sort settings or the
     * data change; without it, only setDataSorted(true) sorts them.
     */
    public void setAutoSort(boolean autoSort);

    /**
     * Sets the columns that sort the rows when <code>column</code> is the
     * sort column.
     */
    public void setKeyColumns(int column, int[] keyColumns);

    public int[] getKeyColumns(int column);

    public boolean isDataSorted();

    public void setDataSorted(boolean sorted);

    /**
     * -1 when no column sorts the rows, as setSortColumn takes it.
     */
    public int getSortColumn();

    /**
     * Sets the column to sort by; -1 for none.
     */
    public void setSortColumn(int column);

    /**
     * ASCENDING (1) or DESCENDING (-1); being opposite in sign, an order times a comparison's
     * result turns that result around.
     */
    public int getSortOrder();

    /**
     * @param sortOrder ASCENDING or DESCENDING
     */
    public void setSortOrder(int sortOrder);

    public void toggleSortOrder();
}
