/*
 * Tests DefaultRowComparator, which compares rows column by column through their key columns, and
 * DefaultRowSortTableModel. The sort model shows the rows of a wrapped DefaultTableModel in sorted
 * order and maps row indices both ways. It reposts the data model's changes with itself as the
 * source.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class RowSortTest {

    /**
     * Builds an anonymous row over the given values; the index is what the comparator falls back
     * on when all keys are equal.
     */
    static JCComparableRow row(final int index, final Object... values) {
        return new JCComparableRow() {
            public Object getValueAt(int column) { return values[column]; }
            public int getRowIndex() { return index; }
        };
    }

    @Test
    public void comparatorComparesKeyColumnsInTurn() {
        DefaultRowComparator up = new DefaultRowComparator(JCRowSortModel.ASCENDING);
        up.setKeyColumns(new int[] {0, 1});
        // null sorts before "a" in the first key, so the second key (1 against 0) is never
        // reached.
        assertTrue(up.compare(row(0, null, 1), row(1, "a", 0)) < 0);        // null first
        assertTrue(up.compare(row(0, 10, 0), row(1, 9, 0)) > 0);           // Comparable by compareTo
        assertTrue(up.compare(row(0, new StringBuffer("b"), 0), row(1, new StringBuffer("a"), 0)) > 0); // text
        assertTrue(up.compare(row(0, "a", 2), row(1, "a", 1)) > 0);        // the second key
        // Both keys are equal, so the row indices decide: 5 is after 2.
        assertTrue(up.compare(row(5, "a", 1), row(2, "a", 1)) > 0);        // equal rows keep row order

        DefaultRowComparator down = new DefaultRowComparator(JCRowSortModel.DESCENDING);
        down.setKeyColumns(new int[] {0});
        // Descending order reverses the key comparison, putting 10 before 9, yet a tie still
        // orders by index ascending, so index 2 comes after index 1.
        assertTrue(down.compare(row(0, 10), row(1, 9)) < 0);
        assertTrue(down.compare(row(2, 9), row(1, 9)) > 0);
    }

    @Test
    public void sortTableModelMapsRowsAndPostsChanges() {
        DefaultTableModel data = new DefaultTableModel(new Object[][] {
            {"c", 1}, {"a", 2}, {"b", 1}, {"a", 1}}, new Object[] {"Name", "Size"});
        DefaultRowSortTableModel sorted = new DefaultRowSortTableModel(data);
        final List<TableModelEvent> events = new ArrayList<>();
        sorted.addTableModelListener(e -> events.add(e));

        // Ascending on name, then size: (a,1) from row 3, (a,2) from row 1, (b,1) from row 2,
        // (c,1) from row 0, which gives the mappings checked below.
        sorted.setKeyColumns(0, new int[] {0, 1});
        sorted.setSortColumn(0);
        // Setting the key columns and then the sort column gives only one change event in total.
        assertEquals(1, events.size());
        assertEquals("a", sorted.getValueAt(0, 0));
        assertEquals(1, sorted.getValueAt(0, 1));
        assertEquals(3, sorted.getUnsortedRow(0));
        assertEquals(0, sorted.getSortedRow(3));
        assertEquals(3, sorted.getSortedRow(0));

        sorted.toggleSortOrder();
        assertEquals("c", sorted.getValueAt(0, 0));
        assertEquals(2, events.size());

        // The new row is sorted in at once: "d" heads the descending order, and the reposted event
        // carries the sort model as its source.
        data.addRow(new Object[] {"d", 0});
        assertEquals("d", sorted.getValueAt(0, 0));
        assertEquals(3, events.size());
        assertSame(sorted, events.get(2).getSource());

        // -1 turns sorting off and the rows go back to data order, so "c" is first again.
        sorted.setSortColumn(-1);
        assertFalse(sorted.isDataSorted());
        assertEquals("c", sorted.getValueAt(0, 0));
        data.setValueAt("e", 1, 0);
        TableModelEvent last = events.get(events.size() - 1);
        // With sorting off, the edited data row 1 is reported as row 1 unchanged.
        assertEquals(1, last.getFirstRow());
        assertSame(sorted, last.getSource());
    }
}
