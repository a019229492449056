package com.klg.jclass.util.swing;

import javax.swing.table.TableModel;

/**
 * A TableModel whose rows can be sorted.
 */
public interface JCRowSortTableModel extends TableModel, JCRowSortModel {
    /**
     * Returns the row of the unsorted model shown at a sorted row.
     */
    public int getUnsortedRow(int sortedRow);
}
