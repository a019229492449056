package com.klg.jclass.swing;

import com.klg.jclass.util.swing.JCRowSortModel;
import com.klg.jclass.util.treetable.JCTreeTableModel;
import com.klg.jclass.util.treetable.TreeTableSupport;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A table that shows a <code>JCTreeTableModel</code> either as a tree, its
 * tree column drawing the hierarchy, or as a flat table of all its nodes.
 * Its TableModel is the {@link TreeTableSupport}, which does the work.
 */
public class JCTreeTable extends JTable {

    /**
     * Switch policy: the sort in force goes on in the new view.
     * This is the default.
     */
    public static final int KEEP_SORT_ON_SWITCH = 1;
    /**
     * Switch policy: the new view shows the rows in model order.
     */
    public static final int DROP_SORT_ON_SWITCH = 2;

    /**
     * The support is also this table's TableModel.
     */
    protected Support support;
    protected int switchPolicy = KEEP_SORT_ON_SWITCH;

    /**
     * Creates a tree table that shows the empty model.
     */
    public JCTreeTable() {
	this(null);
    }

    /**
     * Creates a tree table that shows the model as a tree.
     */
    public JCTreeTable(JCTreeTableModel model) {
	// The support must exist before setModel and updateRowHeight, which both use it.
	support = new Support(this);
	support.setTreeTableModel(model);
	setModel(support);
	// Cells whose column class is TreePath get the hierarchy renderer.
	setDefaultRenderer(TreePath.class, new TreeColumnRenderer());
	updateRowHeight();
	addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		Point p = e.getPoint();
		int row = rowAtPoint(p);
		int col = columnAtPoint(p);
		// Only presses in the tree column go to the support; the model index is compared because
		// columns can be moved.
		if (row < 0 || col < 0 || convertColumnIndexToModel(col) != getTreeColumn()) {
		    return;
		}
		Rectangle cell = getCellRect(row, col, true);
		// x is made relative to the cell's left edge, e.g. 130 - 100 = 30; y stays in table
		// coordinates.
		support.processClickInTreeColumn(e, row, getTreeColumn(),
						 new Point(p.x - cell.x, p.y), getRowHeight());
	    }
	});
    }

    public void updateUI() {
	super.updateUI();
	// JTable's constructor calls updateUI before support is assigned, so it is still null on that
	// first call.
	if (support != null) {
	    support.inferLookAndFeel();
	    updateRowHeight();
	}
    }

    protected void updateRowHeight() {
	// The row height is never lowered, only raised to the tallest icon.
	setRowHeight(Math.max(getRowHeight(), support.getMaxIconHeight()));
    }

    public int getTreeColumn() {
	return support.getTreeColumn();
    }

    // ---- properties

    public boolean isSortable() {
	return support.isSortable();
    }

    public void setSortable(boolean sortable) {
	support.setSortable(sortable);
    }

    public int getView() {
	return support.getView();
    }

    /**
     * Shows the model as a tree (TreeTableSupport.TREE) or as a flat table
     * (TreeTableSupport.TABLE); the switch policy says what becomes of the
     * sort in force.
     */
    public void setView(int view) {
	// The same view changes nothing, the sort included.
	if (view == getView()) {
	    return;
	}
	// Read before the switch, since the new view has its own sort model.
	boolean sorted = support.isDataSorted();
	support.setView(view);
	if (switchPolicy == DROP_SORT_ON_SWITCH) {
	    support.dropSort();
	} else {
	    support.applySort(sorted);
	}
    }

    public int getSwitchPolicy() {
	return switchPolicy;
    }

    /**
     * @param switchPolicy KEEP_SORT_ON_SWITCH or DROP_SORT_ON_SWITCH
     */
    public void setSwitchPolicy(int switchPolicy) {
	// Not checked; any value but DROP_SORT_ON_SWITCH keeps the sort.
	this.switchPolicy = switchPolicy;
    }

    public int getShowNodeLines() {
	return support.getShowNodeLines();
    }

    public void setShowNodeLines(int showNodeLines) {
	support.setShowNodeLines(showNodeLines);
	// A repaint is needed because the lines are drawn by the renderer and no model event follows.
	repaint();
    }

    public boolean getScrollsOnExpand() {
	return support.getScrollsOnExpand();
    }

    public void setScrollsOnExpand(boolean scrollsOnExpand) {
	support.setScrollsOnExpand(scrollsOnExpand);
    }

    public boolean isRootVisible() {
	return support.isRootVisible();
    }

    public void setRootVisible(boolean rootVisible) {
	support.setRootVisible(rootVisible);
    }

    public boolean getShowsRootHandles() {
	return support.getShowsRootHandles();
    }

    public void setShowsRootHandles(boolean showsRootHandles) {
	support.setShowsRootHandles(showsRootHandles);
	repaint();
    }

    public boolean getAutoSort() {
	return support.getAutoSort();
    }

    public void setAutoSort(boolean autoSort) {
	support.setAutoSort(autoSort);
    }

    /**
     * The data model shown, as the support holds it.
     */
    public JCTreeTableModel getValue() {
	return support.getTreeTableModel();
    }

    /**
     * Shows another data model, or the empty one for null; the sort in
     * force goes on in it.
     */
    public void setValue(JCTreeTableModel model) {
	// Read before the model is replaced.
	boolean sorted = support.isDataSorted();
	support.setTreeTableModel(model);
	support.applySort(sorted);
	// A HEADER_ROW event makes the table rebuild its columns, which the new model may change.
	tableChanged(new TableModelEvent(support, TableModelEvent.HEADER_ROW));
    }

    // ---- sorting

    public int getSortColumn() {
	return support.getSortColumn();
    }

    public void setSortColumn(int column) {
	support.setSortColumn(column);
    }

    public int getSortOrder() {
	return support.getSortOrder();
    }

    public void setSortOrder(int order) {
	support.setSortOrder(order);
    }

    public void toggleSortOrder() {
	support.toggleSortOrder();
    }

    public int[] getKeyColumns(int column) {
	return support.getKeyColumns(column);
    }

    public void setKeyColumns(int column, int[] keyColumns) {
	support.setKeyColumns(column, keyColumns);
    }

    public boolean isDataSorted() {
	return support.isDataSorted();
    }

    public void setDataSorted(boolean sorted) {
	support.setDataSorted(sorted);
    }

    // ---- the tree

    public TreePath getPathForRow(int row) {
	return support.getPathForRow(row);
    }

    public int getRowForPath(TreePath path) {
	return support.getRowForPath(path);
    }

    public void expandPath(TreePath path) {
	support.expandPath(path);
    }

    public void collapsePath(TreePath path) {
	support.collapsePath(path);
    }

    public void expandRow(int row) {
	support.expandRow(row);
    }

    public void collapseRow(int row) {
	support.collapseRow(row);
    }

    public void addTreeExpansionListener(TreeExpansionListener l) {
	support.addTreeExpansionListener(l);
    }

    public void removeTreeExpansionListener(TreeExpansionListener l) {
	support.removeTreeExpansionListener(l);
    }

    public void addTreeWillExpandListener(TreeWillExpandListener l) {
	support.addTreeWillExpandListener(l);
    }

    public void removeTreeWillExpandListener(TreeWillExpandListener l) {
	support.removeTreeWillExpandListener(l);
    }

    /**
     * The TreeTableSupport of a JCTreeTable, which hands the sort in force
     * on to the sort model of a new view.
     */
    protected static class Support extends TreeTableSupport {

	Support(JCTreeTable table) {
	    super(table);
	}

	/**
	 * Applies the sort column, order, key columns and autoSort to the sort
	 * model of the view shown, and sorts it if the data was sorted; with no
	 * sort column, that model shows the rows in model order.
	 */
	void applySort(boolean sorted) {
	    // A view with no sort model is left as it is.
	    JCRowSortModel m = getRowSortModel();
	    if (m == null) {
		return;
	    }
	    // -1 means no sort column.
	    if (sortColumn == -1) {
		dropSort();
		return;
	    }
	    m.setAutoSort(autoSort);
	    // keyColumnsArray[i] holds the key columns of column i; null entries are skipped.
	    for (int i = 0; keyColumnsArray != null && i < keyColumnsArray.length; i++) {
		if (keyColumnsArray[i] != null) {
		    m.setKeyColumns(i, keyColumnsArray[i]);
		}
	    }
	    m.setSortOrder(sortOrder);
	    m.setSortColumn(sortColumn);
	    // This can only mark the data sorted, never unsorted.
	    if (sorted) {
		m.setDataSorted(true);
	    }
	}

	/**
	 * Drops the sort: no sort column, rows in model order.
	 */
	void dropSort() {
	    // The field is cleared even with no sort model, so a later applySort drops the sort too.
	    sortColumn = -1;
	    JCRowSortModel m = getRowSortModel();
	    if (m != null) {
		m.setSortColumn(-1);
		m.setDataSorted(false);
	    }
	}
    }

    /**
     * Paints a cell of the tree column: the hierarchy, then the node's value
     * at the renderer indent.
     */
    protected class TreeColumnRenderer extends JLabel implements TableCellRenderer {
	protected TreePath path;
	protected boolean selected;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						       boolean hasFocus, int row, int column) {
	    // The value is the row's TreePath; the text is the tree column value of its last node.
	    path = (TreePath)value;
	    setText(String.valueOf(support.getTreeColumnValue(path.getLastPathComponent())));
	    setFont(table.getFont());
	    selected = isSelected;
	    setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
	    // A left inset of the indent plus 2 pixels keeps the text clear of the hierarchy.
	    setBorder(BorderFactory.createEmptyBorder(0, support.getRendererIndent(path) + 2, 0, 0));
	    return this;
	}

	protected void paintComponent(Graphics g) {
	    if (selected) {
		// getSelectionBackground is the table's, since this is an inner class.
		g.setColor(getSelectionBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	    } else {
		support.prepareCellForRender(g, getWidth(), getHeight());
	    }
	    support.renderHierarchy(g, new Rectangle(0, 0, getWidth(), getHeight()), path,
				    getText(), support.getTreeColumnClass());
	    // The label paints its text last, over the hierarchy; it fills no background, as JLabel is
	    // not opaque by default.
	    super.paintComponent(g);
	}
    }
}
