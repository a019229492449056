/*
 * Tests a tree table component built on a NodeModel, with every check run on the Swing event
 * thread through Edt.run. Before each test, setUp builds a fresh model, table and visible window,
 * and tearDown disposes the window, so tests share only those three fields. The helpers read the
 * shown row names back through the table's cell values, send synthetic mouse presses at an x
 * offset inside the first column, and paint the table into an image to compare or scan for ink.
 * The tests cover expanding by clicks and by calls, the hidden root and node lines, selection
 * painting, sorting children within each parent, and switching between the tree and table views
 * under either switch policy.
 */
package com.klg.jclass.swing;

import static org.junit.Assert.*;

import com.klg.jclass.Edt;
import com.klg.jclass.util.swing.JCRowSortModel;
import com.klg.jclass.util.treetable.NodeModel;
import com.klg.jclass.util.treetable.TreeTableSupport;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JCTreeTableTest {

    JFrame window;
    NodeModel model;
    /**
     * These are rebuilt by setUp for each test, so changes one test makes to the model or table do
     * not reach the next.
     */
    JCTreeTable table;

    @Before
    public void setUp() throws Exception {
        // The model, table and frame are created and shown together inside one event-thread task,
        // so the table is already in a displayable window when a test starts.
        Edt.run(() -> {
            model = new NodeModel();
            table = new JCTreeTable(model);
            window = new JFrame("Tree table");
            window.getContentPane().add(new JScrollPane(table));
            window.setSize(400, 300);
            window.setVisible(true);
        });
        Edt.flush();
    }

    @After
    public void tearDown() throws Exception {
        // The frame is disposed on the event thread, so each test's window does not outlive it.
        Edt.run(() -> window.dispose());
    }

    /** The names shown in the rows, read through the table. */
    List<String> names() {
        List<String> names = new ArrayList<>();
        // In the tree view, column 0 holds a TreePath, and NodeModel.name of its last node gives
        // the label; any other value is cast to String, so a value of another type would throw
        // ClassCastException.
        for (int row = 0; row < table.getRowCount(); row++) {
            Object value = table.getValueAt(row, 0);
            names.add(value instanceof TreePath ? NodeModel.name(((TreePath)value).getLastPathComponent())
                                                : (String)value);
        }
        return names;
    }

    /**
     * Only a MOUSE_PRESSED with button 1 is sent, with no release, at x pixels right of the cell's
     * left edge and at half its height; clicks sets the click count, so 2 is read as a double
     * click.
     */
    void press(int row, int x, int clicks) {
        Rectangle cell = table.getCellRect(row, 0, true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                           MouseEvent.BUTTON1_DOWN_MASK, cell.x + x, cell.y + cell.height / 2,
                                           clicks, false, MouseEvent.BUTTON1));
    }

    /** x of the middle of the control box of a node at the depth, from the column's left. */
    int controlBox(int depth) {
        // One level of indent is Tree.leftChildIndent plus Tree.rightChildIndent, and a box sits
        // half an indent into its level's slot; with values 7 and 11, the indent is 18, so depth 0
        // gives 9 and depth 1 gives 27. If either key is missing, intValue on the null cast throws
        // NullPointerException.
        int indent = ((Integer)UIManager.get("Tree.leftChildIndent")).intValue()
            + ((Integer)UIManager.get("Tree.rightChildIndent")).intValue();
        return indent * depth + indent / 2;
    }

    @Test
    public void emptyTreeTableShowsALoneRoot() throws Exception {
        Edt.run(() -> {
            // A table built without a model still shows one root row and one column, and its row
            // height is at least 16.
            JCTreeTable empty = new JCTreeTable();
            assertEquals(1, empty.getRowCount());
            assertEquals(1, empty.getColumnCount());
            assertTrue(empty.getRowHeight() >= 16);
        });
    }

    @Test
    public void clicksExpandAndCollapseNodes() throws Exception {
        Edt.run(() -> {
            final List<TableModelEvent> events = new ArrayList<>();
            final List<String> heard = new ArrayList<>();
            // Model events are collected so the last one, the insert caused by expanding, can be
            // checked afterward.
            table.getModel().addTableModelListener(e -> events.add(e));
            table.addTreeExpansionListener(new TreeExpansionListener() {
                public void treeExpanded(TreeExpansionEvent e) { heard.add("expanded"); }
                public void treeCollapsed(TreeExpansionEvent e) { heard.add("collapsed"); }
            });
            // Root handles give the root row a control box at depth 0 for the press to hit.
            table.setShowsRootHandles(true);
            assertEquals(Arrays.asList("root"), names());

            // No sort is set, so the children appear in model order b, a, c, not alphabetically;
            // the insert event covers rows 1 through 3, the three new rows.
            press(0, controlBox(0), 1);
            assertEquals(Arrays.asList("root", "b", "a", "c"), names());
            TableModelEvent insert = events.get(events.size() - 1);
            assertEquals(TableModelEvent.INSERT, insert.getType());
            assertEquals(1, insert.getFirstRow());
            assertEquals(3, insert.getLastRow());

            // The x is 40 pixels right of the midpoint of the depth-1 box, so the press lands on
            // b's row but outside its box.
            press(1, controlBox(1) + 40, 1); // a single click beside the box does nothing
            assertEquals(4, table.getRowCount());
            press(1, controlBox(1) + 40, 2); // a double click on the node expands it
            assertEquals(Arrays.asList("root", "b", "b2", "b1", "a", "c"), names());

            press(0, controlBox(0), 1);
            assertEquals(Arrays.asList("root"), names());
            // Two expansions (root, then b) and one collapse (the root) are reported; collapsing
            // the root does not report b separately.
            assertEquals(Arrays.asList("expanded", "expanded", "collapsed"), heard);
            // c is not shown: its row comes after the rows of the expanded b
            table.expandPath(new TreePath(new Object[] {model.root, model.c}));
            // b's children show again without b being expanded a second time, so collapsing the
            // root kept b's own expanded state.
            assertEquals(Arrays.asList("root", "b", "b2", "b1", "a", "c", "c1"), names());
            // The root is collapsed again so the veto check starts from a single row.
            table.collapseRow(0);

            // This listener refuses every expansion, so the next press on the root's box must
            // leave the table at one row.
            table.addTreeWillExpandListener(new TreeWillExpandListener() {
                public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
                    throw new ExpandVetoException(e);
                }
                public void treeWillCollapse(TreeExpansionEvent e) { }
            });
            press(0, controlBox(0), 1);
            assertEquals(1, table.getRowCount());
        });
    }

    @Test
    public void hiddenRootAndNodeLines() throws Exception {
        Edt.run(() -> {
            // With the root hidden, the root's children become the first rows.
            table.setRootVisible(false);
            assertEquals(Arrays.asList("b", "a", "c"), names());
            table.expandPath(new TreePath(new Object[] {model.root, model.c}));
            assertEquals(Arrays.asList("b", "a", "c", "c1"), names());

            // The table is given a size so that paint() builds a non-empty image; a zero width or
            // height would make the BufferedImage constructor throw.
            table.setSize(300, 200);
            table.setShowsRootHandles(true);
            table.setShowNodeLines(TreeTableSupport.NODE_LINES_HIDE);
            // The two images differ only in the node line setting, so any pixel that differs comes
            // from the lines.
            BufferedImage hidden = paint();
            table.setShowNodeLines(TreeTableSupport.NODE_LINES_SHOW);
            BufferedImage shown = paint();
            assertEquals(TreeTableSupport.NODE_LINES_SHOW, table.getShowNodeLines());
            assertFalse("the node lines are painted", same(hidden, shown));

            // row "c": its control box in the first indent, its value after the folder icon
            Rectangle cell = table.getCellRect(2, 0, false);
            // The difference of two successive box midpoints is one level of indent.
            int indent = controlBox(1) - controlBox(0);
            int iconWidth = UIManager.getIcon("Tree.openIcon").getIconWidth();
            // With lines hidden, ink in the first indent can only come from the control box.
            assertTrue(inked(hidden, cell.x, cell.y, indent, cell.height));
            // This 8-pixel strip starts one pixel past the folder icon, where the value text
            // begins.
            assertTrue(inked(hidden, cell.x + indent + iconWidth + 1, cell.y, 8, cell.height));
            // The one-letter value is expected to end within 12 pixels of the icon, so the next 30
            // pixels stay blank.
            assertFalse(inked(hidden, cell.x + indent + iconWidth + 12, cell.y, 30, cell.height));
        });
    }

    @Test
    public void theSelectionShowsInTheTreeColumn() throws Exception {
        Edt.run(() -> {
            table.setSize(300, 200);
            table.setRowSelectionInterval(0, 0);
            BufferedImage image = paint();
            Rectangle cell = table.getCellRect(0, 0, false);
            // The pixel two in from the cell's right edge, at half its height, must already have
            // the selection colour, so the selection fills the whole tree cell and not only the
            // text.
            assertEquals(table.getSelectionBackground().getRGB(),
                         image.getRGB(cell.x + cell.width - 2, cell.y + cell.height / 2));
            // The first 20 pixels of the selected cell must hold ink, which the assertion message
            // attributes to the icon.
            assertTrue("the icon is drawn", inked(image, cell.x, cell.y, 20, cell.height));
        });
    }

    BufferedImage paint() {
        // The image takes the table's current size, so the caller must give the table a non-zero
        // size first.
        BufferedImage image = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
        table.paint(image.getGraphics());
        return image;
    }

    static boolean same(BufferedImage a, BufferedImage b) {
        // The images are compared pixel by pixel over a's size; b must be at least that large or
        // getRGB throws, and any extra pixels in b are not checked.
        for (int x = 0; x < a.getWidth(); x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
        return true;
    }

    static boolean inked(BufferedImage image, int x0, int y0, int w, int h) {
        // The background is sampled at the top-right column, one row down; the scan covers rows
        // y0+1 to y0+h-2, so the box's edge rows are skipped. For h = 16 that is rows y0+1 through
        // y0+14, and a w of 0 scans nothing and returns false.
        int background = image.getRGB(x0 + w - 1, y0 + 1);
        for (int x = x0; x < x0 + w; x++)
            for (int y = y0 + 1; y < y0 + h - 1; y++)
                if (image.getRGB(x, y) != background) return true;
        return false;
    }

    @Test
    public void sortsTheChildrenOfEachNode() throws Exception {
        Edt.run(() -> {
            // No key columns are set for column 0 at the start.
            assertNull(table.getKeyColumns(0));
            table.expandRow(0);
            table.expandPath(new TreePath(new Object[] {model.root, model.b}));
            // Sorting by column 1 reorders only siblings, so c, b, a are sorted under the root, b2
            // and b1 under b, and each child stays directly below its parent.
            table.setSortColumn(1);
            assertEquals(Arrays.asList("root", "c", "b", "b2", "b1", "a"), names());
            // Descending order reverses the order within each level and keeps the nesting.
            table.setSortOrder(JCRowSortModel.DESCENDING);
            assertEquals(Arrays.asList("root", "a", "b", "b1", "b2", "c"), names());
            table.setSortOrder(JCRowSortModel.ASCENDING);
            // Setting column 1 as the key for column 0 makes a sort on column 0 use column 1's
            // values, so the order matches the column-1 sort above.
            table.setKeyColumns(0, new int[] {1});
            table.setSortColumn(0);
            assertEquals(Arrays.asList("root", "c", "b", "b2", "b1", "a"), names());

            // a node inserted into the model shows in sorted order
            model.insertNodeInto(NodeModel.node("a0", 9), model.root, 0);
            assertEquals(Arrays.asList("root", "c", "b", "b2", "b1", "a", "a0"), names());
        });
    }

    @Test
    public void anotherModelIsShownInTheSort() throws Exception {
        Edt.run(() -> {
            // The sort column is set before the model is swapped, and it still applies to the new
            // model.
            table.setSortColumn(1);
            NodeModel other = new NodeModel();
            // d is added as the last child, yet it is shown first once the sort applies.
            other.insertNodeInto(NodeModel.node("d", 0), other.root, 3);
            table.setValue(other);
            table.expandRow(0);
            assertEquals(Arrays.asList("root", "d", "c", "b", "a"), names());
        });
    }

    @Test
    public void anUnsortedTreeSortsAgain() throws Exception {
        Edt.run(() -> {
            table.expandRow(0);
            table.setSortColumn(0);
            assertEquals(Arrays.asList("root", "a", "b", "c"), names());
            // Turning sorting off restores the model's order and clears the sort column to -1.
            table.setDataSorted(false);
            assertEquals(Arrays.asList("root", "b", "a", "c"), names());
            assertFalse(table.isDataSorted());
            assertEquals(-1, table.getSortColumn());
            table.setSortColumn(0);
            // The column is set again before sorting is turned back on, because turning sorting
            // off cleared it.
            table.setDataSorted(true);
            assertEquals(Arrays.asList("root", "a", "b", "c"), names());

            // Turning sorting off in the table view also clears the sort column.
            table.setView(TreeTableSupport.TABLE);
            table.setDataSorted(false);
            assertFalse(table.isDataSorted());
            assertEquals(-1, table.getSortColumn());
        });
    }

    @Test
    public void withoutAutoSortSortsOnlyWhenAsked() throws Exception {
        Edt.run(() -> {
            // With auto sort off, setting a sort column or repainting leaves the rows in model
            // order until setDataSorted(true) asks for a sort.
            table.setAutoSort(false);
            table.expandRow(0);
            table.setSortColumn(1);
            table.repaint();
            assertEquals(Arrays.asList("root", "b", "a", "c"), names());
            assertFalse(table.isDataSorted());
            table.setDataSorted(true);
            assertEquals(Arrays.asList("root", "c", "b", "a"), names());
            // Any model change drops the one-off sort, and the rows return to model order.
            model.nodeChanged(model.a); // stays sorted only when asked again
            assertEquals(Arrays.asList("root", "b", "a", "c"), names());
        });
    }

    @Test
    public void tableViewKeepsOrDropsTheSort() throws Exception {
        Edt.run(() -> {
            table.expandRow(0);
            table.setSortColumn(1);
            // The table view lists every node as a flat row, including c1, b2 and b1 under
            // collapsed parents; the default policy keeps sort column 1, and column 0 now reports
            // String.
            table.setView(TreeTableSupport.TABLE);
            assertEquals(String.class, table.getModel().getColumnClass(0));
            assertEquals(Arrays.asList("root", "c", "b", "a", "c1", "b2", "b1"), names());
            assertEquals(1, table.getSortColumn());
            // The path for a flat row maps back to the same row number.
            TreePath b1 = table.getPathForRow(6);
            assertEquals("b1", NodeModel.name(b1.getLastPathComponent()));
            assertEquals(6, table.getRowForPath(b1));

            // The descending order set in the table view carries over to the tree view, giving a,
            // b, c; b then sits at row 2.
            table.setSortOrder(JCRowSortModel.DESCENDING);
            table.setView(TreeTableSupport.TREE);
            assertEquals(Arrays.asList("root", "a", "b", "c"), names());
            assertEquals(2, table.getRowForPath(new TreePath(new Object[] {model.root, model.b})));

            // Under DROP_SORT_ON_SWITCH, changing view clears the sort column, so the table view
            // lists nodes depth first in model order, and the tree view stays unsorted.
            table.setSwitchPolicy(JCTreeTable.DROP_SORT_ON_SWITCH);
            table.setView(TreeTableSupport.TABLE);
            assertEquals(-1, table.getSortColumn());
            assertEquals(Arrays.asList("root", "b", "b2", "b1", "a", "c", "c1"), names());
            table.setView(TreeTableSupport.TREE);
            assertEquals(Arrays.asList("root", "b", "a", "c"), names());
            assertFalse(table.isDataSorted());
        });
    }

    @Test
    public void aRefusedViewKeepsViewAndSort() throws Exception {
        Edt.run(() -> {
            table.expandRow(0);
            table.setSortColumn(1);
            table.setSwitchPolicy(JCTreeTable.DROP_SORT_ON_SWITCH);
            try {
                // A view other than TREE or TABLE is refused with IllegalArgumentException, and
                // neither the view nor the sort changes, even under the drop policy.
                table.setView(5);
                fail();
            } catch (IllegalArgumentException expected) {
            }
            assertEquals(TreeTableSupport.TREE, table.getView());
            assertEquals(1, table.getSortColumn());
            assertEquals(Arrays.asList("root", "c", "b", "a"), names());
        });
    }

    @Test
    public void theTableViewFollowsTheModel() throws Exception {
        Edt.run(() -> {
            table.setView(TreeTableSupport.TABLE);
            table.setSortColumn(1);
            // In the table view, a0 added under a is placed among all the rows by its column-1
            // value, and its path still maps back to row 6.
            model.insertNodeInto(NodeModel.node("a0", 6), model.a, 0);
            assertEquals(Arrays.asList("root", "c", "b", "a", "c1", "b2", "a0", "b1"), names());
            TreePath a0 = table.getPathForRow(6);
            assertEquals("a0", NodeModel.name(a0.getLastPathComponent()));
            assertEquals(6, table.getRowForPath(a0));
        });
    }
}
