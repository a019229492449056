package com.klg.jclass.util.treetable;

import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.swing.DefaultRowSortTableModel;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCRowSortModel;
import com.klg.jclass.util.swing.JCRowSortTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreePath;

/**
 * <CODE>TreeTableSupport</CODE> presents a <CODE>JCTreeTableModel</CODE> as a
 * <CODE>TableModel</CODE>, either as a hierarchical tree or as a flat table,
 * and renders the tree hierarchy for the visual component.
 * <p>
 * Call <CODE>inferLookAndFeel()</CODE> when the Look and Feel changes.
 */
public class TreeTableSupport
        implements TableModel, JCRowSortTableModel, TableModelListener, RowMapper, java.io.Serializable {
    /**
     * View the <CODE>TreeTableComponent</CODE> as a tree.
     */
    public static final int TREE = 1;

    /**
     * View the <CODE>TreeTableComponent</CODE> as a table.
     */
    public static final int TABLE = 2;

    /**
     * Draw control lines on all levels.
     */
    public static final int NODE_LINES_SHOW = 1;

    /**
     * Don't draw control lines at all.
     */
    public static final int NODE_LINES_HIDE = 2;

    /**
     * Draw node lines according to the Look and Feel.
     * This is the default setting.
     */
    public static final int NODE_LINES_USE_PLAF = 3;

    // autosort data
    //
    protected boolean sortable = true;
    protected int sortColumn = -1;
    protected int sortOrder = ASCENDING;

    // One entry of key columns per column.
    //
    protected int[][] keyColumnsArray;
    protected boolean autoSort = true;

    // The default for showNodeLines is: use the Look and Feel
    // to decide whether to draw the lines or not.
    protected int showNodeLines = NODE_LINES_USE_PLAF;

    protected JComponent visualComponent;

    // The component can be instantiated in two views:
    // {TABLE, TREE}
    protected int view = TREE;

    protected JCTreeTableModel treetable = null;
    protected TableModel table;

    protected TreeModelListener treeListener = new TreeListener();

    protected JCListenerList tableListeners = null;

    // Info about the tree column
    //
    protected int treeColumn = 0;

    protected JCListenerList treeExpansionListeners;
    protected JCListenerList treeSelectionListeners;
    protected JCListenerList treeWillExpandListeners;

    protected boolean rootVisible = true;

    protected boolean showsRootHandles = false;

    protected JCTreeIconRenderer iconRenderer = new DefaultTreeIconRenderer();

    protected boolean scrollsOnExpand;

    // Icons used to draw the expand/collapse control box
    protected Icon expandedIcon;
    protected Icon collapsedIcon;

    // This is the horizontal indent of the icon relative to the
    //  column's left border
    protected int leftLevelSpacing;

    // This is the horizontal indent of the icon or child's control box
    //  relative to the right edge of the parent's control box
    protected int rightLevelSpacing;

    // This is the horizontal distance between a parents left edge
    //  and a child's left edge
    protected int levelIndent;

    // Node icons for expanded, collapsed and leaf nodes
    protected Icon openIcon;
    protected Icon closedIcon;
    protected Icon leafIcon;

    protected Color lineColor;
    protected int lineThickness;
    protected java.awt.Stroke lineStroke;
    protected boolean drawLines;

    // This is the background color
    protected Color tableBackground;

    // This flag is set when the LookAndFeel is Motif
    private boolean isMotif = false;

    // Height of tallest row
    protected int cellHeight;
    // Lookup of row->TreePath
    protected RemovableVector rowMap = null;

    // Lookup of path->Boolean indicating path is expanded
    protected Hashtable expandedState = null;


    public TreeTableSupport(JComponent visualComponent, JCTreeTableModel treetable) {
        this(visualComponent);
        setTreeTableModel(treetable);
    }


    public TreeTableSupport(JComponent jc) {
        visualComponent = jc;
        inferLookAndFeel();
    }


    public void inferLookAndFeel() {
        expandedIcon = (Icon)UIManager.get("Tree.expandedIcon");
        if (expandedIcon == null) {
            expandedIcon = new DefaultIcon(false);
        }
        collapsedIcon = (Icon)UIManager.get("Tree.collapsedIcon");
        if (collapsedIcon == null) {
            collapsedIcon = new DefaultIcon(true);
        }

        // These UIManager keys, and the three node icons used below, must be defined. A missing
        // value throws a NullPointerException.
        leftLevelSpacing = ((Integer)UIManager.get("Tree.leftChildIndent")).intValue();
        rightLevelSpacing = ((Integer)UIManager.get("Tree.rightChildIndent")).intValue();

        openIcon = (Icon)UIManager.get("Tree.openIcon");
        closedIcon = (Icon)UIManager.get("Tree.closedIcon");
        leafIcon = (Icon)UIManager.get("Tree.leafIcon");
        lineColor = (Color)UIManager.get("Tree.hash");

        scrollsOnExpand = ((Boolean)UIManager.get("Tree.scrollsOnExpand")).booleanValue();

        levelIndent = leftLevelSpacing + rightLevelSpacing;
        tableBackground = (Color)UIManager.get("Table.background");

        cellHeight = Math.max(openIcon.getIconHeight(), closedIcon.getIconHeight());
        cellHeight = Math.max(cellHeight, leafIcon.getIconHeight());

        String className = UIManager.getLookAndFeel().getClass().getName();

        // The Look and Feel is matched by a substring of its class name. The showNodeLines
        // override is applied at the end, so it always wins over these defaults.
        isMotif = false;
        if (className.indexOf("metal.MetalLookAndFeel") != -1) {
            drawLines = false;
        } else if (className.indexOf("MotifLookAndFeel") != -1) {
            drawLines = true;
            lineThickness = 2;
            isMotif = true;
            lineStroke = new java.awt.BasicStroke(lineThickness, java.awt.BasicStroke.CAP_BUTT,
                                                  java.awt.BasicStroke.JOIN_BEVEL, 5F, null, 0);
        } else { // for unknown laf, draw lines. :)
            drawLines = true;
            lineThickness = 1;
            // Equal on and off lengths of one pixel give a dotted line.
            float[] dash = new float[2];
            dash[0] = lineThickness;
            dash[1] = lineThickness;
            lineStroke = new java.awt.BasicStroke(lineThickness, java.awt.BasicStroke.CAP_BUTT,
                                                  java.awt.BasicStroke.JOIN_BEVEL, 5F, dash, 0);
        }

        if (showNodeLines != NODE_LINES_USE_PLAF) {
            if (showNodeLines == NODE_LINES_SHOW) {
                drawLines = true;
            } else { // showNodeLines == NODE_LINES_HIDE
                drawLines = false;
            }
        }
    }


    /**
     * Returns the rows for the given paths. Paths without a row are skipped.
     */
    public int[] getRowsForPaths(TreePath[] paths) {
        if (paths == null) {
            return null;
        }
        int[] rows = new int[paths.length];
        // Rows are compacted to the front. When some paths have no row, a shorter array is
        // returned, which is empty if none has a row.
        int count = 0; // number of valid rows
        int i;
        for (i = 0; i < paths.length; i++) {
            int row = getRowForPath(paths[i]);
            if (row >= 0) {
                rows[count++] = row;
            }
        }
        if (i != count) {
            int[] temp = new int[count];
            for (int j = 0; j < count; j++) {
                temp[j] = rows[j];
            }
            rows = temp;
        }
        return rows;
    }


    /**
     * Set the type of connecting node lines to draw.
     * The possible values are:
     * {@link #NODE_LINES_SHOW NODE_LINES_SHOW},
     * {@link #NODE_LINES_HIDE NODE_LINES_HIDE},
     * and {@link #NODE_LINES_USE_PLAF NODE_LINES_USE_PLAF}.
     * The default is <CODE>NODE_LINES_USE_PLAF</CODE>.
     *
     * @param showNodeLines the type of lines to draw
     * @see     #getShowNodeLines
     */
    public void setShowNodeLines(int showNodeLines) {
        if (this.showNodeLines == showNodeLines) {
            return;
        }

        // Checked only after the equality test, so passing the value that is already set never
        // throws.
        if (showNodeLines != NODE_LINES_HIDE
                && showNodeLines != NODE_LINES_SHOW
                && showNodeLines != NODE_LINES_USE_PLAF) {
            throw new IllegalArgumentException("Invalid value for showNodeLines");
        }

        this.showNodeLines = showNodeLines;

        // let the Look and Feel decide
        //
        if (this.showNodeLines == NODE_LINES_USE_PLAF) {
            // Re-running this restores the Look and Feel value of drawLines after an earlier SHOW
            // or HIDE override.
            inferLookAndFeel();
        }

        if (this.showNodeLines == NODE_LINES_SHOW) {
            drawLines = true;
        } else if (this.showNodeLines == NODE_LINES_HIDE) {
            drawLines = false;
        }
    }


    /**
     *
     * Return the type of connecting node lines to draw.
     * The possible values are:
     *  {@link #NODE_LINES_SHOW NODE_LINES_SHOW},
     *  {@link #NODE_LINES_HIDE NODE_LINES_HIDE},
     *  and {@link #NODE_LINES_USE_PLAF NODE_LINES_USE_PLAF}.
     *  The default is <CODE>NODE_LINES_USE_PLAF</CODE>.
     *
     * @see     #setShowNodeLines
     */
    public int getShowNodeLines() {
        return showNodeLines;
    }

    /**
     * Returns the height of the tallest node icon.
     */
    public int getMaxIconHeight() {
        return cellHeight;
    }


    public boolean isSortable() {
        return sortable;
    }


    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }


    /************************************************************************
     * Methods used to implement the JCTreeTable behavior.                  *
     ***********************************************************************/

    protected void initTableViewModels() {
        // A new table model is built on every call. If it is not sortable, it is wrapped so that
        // getRowSortModel can cast it.
        // The rows are read from the model itself, in model order, whatever the sort of the tree.
        table = new TableFromTreeTable(treetable instanceof TreeWithSortableChildren
                                       ? ((TreeWithSortableChildren)treetable).getModel() : treetable);
        if (!(table instanceof JCRowSortTableModel)) {
            table = new DefaultRowSortTableModel(table);
        }
        table.addTableModelListener(this);
    }


    /**
     * Sets whether the <CODE>JCTreeTable/JCAdaptiveTree</CODE> displays the
     * underlying <CODE>TreeTableModel</CODE> as a hierarchical tree (TREE)
     * or as a flat table (TABLE).
     *
     * @param view the view to display
     *
     * @see #getView()
     * @see #TREE
     * @see #TABLE
     */
    public void setView(int view) {
        if (this.view == view) {
            return;
        }

        if (view != TABLE && view != TREE) {
            throw new IllegalArgumentException("view must be one of TREE or TABLE");
        }

        this.view = view;
        // Only the table view needs its models rebuilt. The tree view keeps its row map from
        // before.
        if (view == TABLE) {
            initTableViewModels();
        }

        postTableModelChanged(new TableModelEvent(this));
    }


    /**
     * Returns the type of view that is currently being used to display the <CODE>TreeTableModel</CODE>.
     *
     * @see #setView(int)
     * @see #TREE
     * @see #TABLE
     */
    public int getView() {
        return view;
    }


    /**
     * Sets the <CODE>TreeTableModel</CODE> for the <CODE>JCTreeTable/JCAdaptiveTree</CODE>.
     * Warning: changing the <CODE>TreeTableModel</CODE> will discard all expanded node
     * information.
     *
     * @param  treetable  a <CODE>TreeTableModel</CODE> with default sort information
     */
    public void setTreeTableModel(JCTreeTableModel treetable) {
        // A null model is replaced by an empty default model, so treetable is never null after
        // this call.
        if (treetable == null) {
            treetable = new EmptyTreeTableModel(EmptyTreeTableModel.makeDefaultTree());
        }

        // In the tree view, a sortable component wraps a model without sort support. The identity
        // check below compares against the wrapped model.
        if (sortable && view == TREE && !(treetable instanceof JCRowSortModel)) {
            treetable = new TreeWithSortableChildren(treetable);
        }

        if (this.treetable == treetable) {
            return;
        }

        if (this.treetable != null) {
            this.treetable.removeTreeModelListener(treeListener);
        }
        this.treetable = treetable;

        treetable.addTreeModelListener(treeListener);

        if (view == TABLE) {
            initTableViewModels();
        }

        Object root = treetable.getRoot();
        TreePath treePath = new TreePath(root);
        // This is the map that keeps track of the expanded state
        // of each node in the tree.  Cannot store this info in
        // the node directly as the node can be used in multiple
        // JCTreeTables, each with their own expanded state.
        expandedState = new Hashtable();

        // Because expandedState was just cleared, a visible root starts collapsed and the map
        // holds only the root row.
        mapTreeTable(false);
    }


    /**
     * This rebuilds the rowMap - the list of TreePaths used
     * to find the path for each row.
     */
    protected void mapTreeTable(boolean fireChanged) {
        // Rebuild the whole row map in display order, which is preorder with only expanded
        // subtrees included. expandedState is kept, so expanded nodes stay expanded after a model
        // change.
        Object root = treetable.getRoot();

        rowMap = new RemovableVector(this);
        TreePath rootPath = new TreePath(root);

        if (rootVisible) {
            rowMap.add(rootPath);
        } else if (!treetable.isLeaf(root)) {
            // a hidden root is always expanded so its children are shown
            expandedState.put(rootPath, Boolean.TRUE);
        }

        Vector paths = new Vector();
        getExpandedKids(rootPath, paths);
        rowMap.addAll(paths);

        if (fireChanged) {
            // The table view reads the tree again, and its sort model sorts the new rows and
            // posts the change, which tableChanged passes on.
            if (view == TABLE && table instanceof DefaultRowSortTableModel) {
                DefaultRowSortTableModel drstm = (DefaultRowSortTableModel)table;
                ((TableFromTreeTable)drstm.getModel()).initRowMap();
                drstm.tableChanged(new TableModelEvent(drstm.getModel()));
            } else {
                postTableModelChanged(new TableModelEvent(this));
            }
        }
    }


    /**
     * Returns the <CODE>TreeTableModel</CODE> that is providing the data.
     *
     * @return  the <CODE>TreeTableModel</CODE> that is providing the data
     */
    public JCTreeTableModel getTreeTableModel() {
        return treetable;
    }


    /**
     * Returns true if node has ever been expanded
     */
    public boolean hasBeenExpanded(TreePath path) {
        if (path == null || expandedState.get(path) == null) {
            return false;
        }
        return true;
    }


    /**
     * Notifies all listeners that have registered interest for
     * notification on this event type.
     *
     * @see TableModelEvent
     */
    protected void postTableModelChanged(TableModelEvent evt) {
        if (evt == null) {
            return;
        }

        Enumeration listeners = JCListenerList.elements(tableListeners);
        while (listeners.hasMoreElements()) {
            ((TableModelListener)listeners.nextElement()).tableChanged(evt);
        }
    }


    public void setTreeIconRenderer(JCTreeIconRenderer iconRenderer) {
        this.iconRenderer = iconRenderer;
    }


    public JCTreeIconRenderer getTreeIconRenderer() {
        return iconRenderer;
    }


    /**
     * Returns the TreePath for any row in the JCTreeTable.
     * Rows which do not correspond to any JTree node will return null.
     *
     * @see         #getRowForPath
     */
    public TreePath getPathForRow(int row) {
        // In the table view the row is a sorted row index and is mapped back to the unsorted row
        // before the path lookup.
        if (view == TREE) {
            return (TreePath)rowMap.elementAt(row);
        } else
        // view == TABLE
        if (table instanceof DefaultRowSortTableModel &&
                ((DefaultRowSortTableModel)table).getModel() instanceof TableFromTreeTable) {
            DefaultRowSortTableModel drstm = (DefaultRowSortTableModel)table;
            row = drstm.getUnsortedRow(row);
            return ((TableFromTreeTable)drstm.getModel()).rowToTreePath(row);
        }
        return null;
    }


    /**
     * Linear search in the tree view. Returns -1 when the path is not visible.
     */
    public int getRowForPath(TreePath path) {
        if (view == TREE) {
            for (int i = 0; i < rowMap.size(); i++) {
                if (((TreePath)rowMap.elementAt(i)).equals(path)) {
                    return i;
                }
            }
            return -1;
        } else
        // view == TABLE
        if (table instanceof DefaultRowSortTableModel &&
                ((DefaultRowSortTableModel)table).getModel() instanceof TableFromTreeTable) {
            DefaultRowSortTableModel drstm = (DefaultRowSortTableModel)table;
            TableFromTreeTable tftt = (TableFromTreeTable)drstm.getModel();
            int unsortedRow = tftt.treePathToRow(path);
            // Maps the unsorted row of the path to its position in the current sort.
            return drstm.getSortedRow(unsortedRow);
        }
        return -1;
    }


    /**
     * Returns true if the path and all of its ancestors are expanded.
     */
    public boolean isExpanded(TreePath path) {
        if (path == null) {
            return false;
        }

        Object expanded = expandedState.get(path);
        if (expanded == null) {
            return false;
        }

        boolean val = ((Boolean)expanded).booleanValue();
        if (!val) {
            return false;
        }

        // This node is expanded; if there is a parent
        // path, check it as well.
        TreePath parent = path.getParentPath();
        if (parent != null) {
            return isExpanded(parent);
        }
        return true;
    }


    /**
     * Returns the autoSort mode of the <CODE>JCTreeTable/JCAdaptiveTree</CODE>.
     *
     * @return  the <CODE>autoSort</CODE> property (true or false)
     *
     * @see #setAutoSort(boolean)
     * @see com.klg.jclass.util.swing.JCRowSortModel
     */
    public boolean getAutoSort() {
        // Turning sorting off also clears autoSort permanently, so it stays false even if sorting
        // is turned back on.
        if (!sortable) {
            autoSort = false;
        }
        return autoSort;
    }


    /**
     * Sets whether the component should be sorted automatically.
     * The autoSort property is set to true by default.
     *
     * @param  b the <CODE>autoSort</CODE> property (true or false)
     *
     * @see #getAutoSort()
     * @see com.klg.jclass.util.swing.JCRowSortModel
     */
    public void setAutoSort(boolean b) {
        if (autoSort == b) {
            return;
        }
        autoSort = b;
        JCRowSortModel sortModel = getRowSortModel();
        if (sortModel != null) {
            sortModel.setAutoSort(b);
        }
    }


    /**
     * Allows the columns used to sort the component to be set.
     *
     * @param  column the column of the rows to be sorted
     * @param  keyColumns the column or columns used for sorting
     */
    public void setKeyColumns(int column, int[] keyColumns) {
        // The array is sized from the column count on the first call. Column must be below that
        // count.
        if (keyColumnsArray == null) {
            keyColumnsArray = new int[treetable.getColumnCount()][];
        }

        keyColumnsArray[column] = keyColumns;

        JCRowSortModel sortModel = getRowSortModel();
        if (sortModel != null) {
            sortModel.setKeyColumns(column, keyColumns);
        }
    }


    /**
     * Returns the key columns to be used in the process of sorting rows.
     *
     * @param column the column associated with the <CODE>keyColumns</CODE>
     */
    public int[] getKeyColumns(int column) {
        return (keyColumnsArray == null) ? null : keyColumnsArray[column];
    }


    /**
     * Returns the JCRowSortModel being used to track sorting.
     */
    protected JCRowSortModel getRowSortModel() {
        // The tree view sorts through the model itself, and the table view sorts through the table
        // model. Null means there is no sort support and setters only update local fields.
        if (sortable && view == TREE && treetable instanceof JCRowSortModel) {
            return (JCRowSortModel)treetable;
        } else if (sortable && view == TABLE && table != null) {
            return (JCRowSortModel)table;
        } else {
            return null;
        }
    }


    /**
     * Returns <CODE>true</CODE> if the data is sorted
     * and <CODE>false</CODE> if the data is currently unsorted.
     *
     * @see #setDataSorted(boolean)
     */
    public boolean isDataSorted() {
        JCRowSortModel sortModel = getRowSortModel();
        if (sortModel != null) {
            return sortModel.isDataSorted();
        }
        return false;
    }


    /**
     * Sets whether or not the underlying data has been sorted.
     *
     * @see #isDataSorted
     */
    public void setDataSorted(boolean b) {
        JCRowSortModel sortModel = getRowSortModel();
        if (sortModel != null) {
            sortModel.setDataSorted(b);
            // An unsort drops the model's sort column.
            sortColumn = sortModel.getSortColumn();
        }
    }


    /**
     * Get the <CODE>sortColumn</CODE> property.
     * The default is -1 (unsorted).
     *
     * @return the column currently being used to sort rows
     *
     * @see #setSortColumn(int)
     */
    public int getSortColumn() {
        return sortColumn;
    }


    /**
     * Sets a column on which the rows should be sorted.
     * Has no effect if the component is not sortable.
     *
     * @param column
     * @see #getSortColumn()
     */
    public void setSortColumn(int column) {
        if (!sortable) {
            return;
        }

        if (sortColumn == column) {
            return;
        }

        JCRowSortModel sortModel = getRowSortModel();

        sortColumn = column;

        if (sortModel != null) {
            sortModel.setSortColumn(column);
        }
    }


    /**
     * Get the <CODE>sortOrder</CODE> property.
     * The sort order can be the value {@link com.klg.jclass.util.swing.JCRowSortModel#ASCENDING}
     * or {@link com.klg.jclass.util.swing.JCRowSortModel#DESCENDING}.
     *
     * @return the ASCENDING or DESCENDING value of the sort currently in effect.
     * @see #setSortOrder(int)
     */
    public int getSortOrder() {
        return sortOrder;
    }


    /**
     * Set the <CODE>sortOrder</CODE> property.
     * The sort order can be the value {@link com.klg.jclass.util.swing.JCRowSortModel#ASCENDING}
     * or {@link com.klg.jclass.util.swing.JCRowSortModel#DESCENDING}.
     *
     * @param newOrder The value ASCENDING or DESCENDING to set the sort order.
     * @see #getSortOrder()
     */
    public void setSortOrder(int newOrder) {
        if (sortOrder == newOrder) {
            return;
        }
        JCRowSortModel sortModel = getRowSortModel();
        if (sortModel != null) {
            sortModel.setSortOrder(newOrder);
        }
        sortOrder = newOrder;
    }


    public void toggleSortOrder() {
        // Flips between ASCENDING and DESCENDING. Any other value becomes ASCENDING.
        sortOrder = (sortOrder == ASCENDING) ? DESCENDING : ASCENDING;
        JCRowSortModel sortModel = getRowSortModel();
        if (sortModel != null) {
            sortModel.setSortOrder(sortOrder);
        }
    }


    // ------------------- JCRowSortModel and JCRowSortTableModel methods --------------------------

    public int getUnsortedRow(int row) {
        throw new IllegalArgumentException("Not Implemeted");
    }


    /***********************************************************************
     * Methods and Variables used to implement the TableModel behavior.     *
     **********************************************************************/

    /**
     * Echo this TableModelEvent with its source
     * changed to this model.
     */
    public void tableChanged(TableModelEvent evt) {
        // Re-send the event with this model as the source, so listeners never see the inner table
        // model.
        TableModelEvent outEvent = new TableModelEvent(this, evt.getFirstRow(), evt.getLastRow(), evt.getColumn(),
                                                       evt.getType());
        Enumeration listeners = JCListenerList.elements(tableListeners);
        while (listeners.hasMoreElements()) {
            ((TableModelListener)listeners.nextElement()).tableChanged(outEvent);
        }
    }


    /**
     * Adds a listener to the list that's notified each time a change
     * to the data model occurs.
     *
     * @param l		the TableModelListener
     */
    public void addTableModelListener(TableModelListener l) {
        tableListeners = JCListenerList.add(tableListeners, l);
    }


    /**
     * Removes a listener from the list that's notified each time a
     * change to the data model occurs.
     * @param l		the TableModelListener
     */
    public void removeTableModelListener(TableModelListener l) {
        tableListeners = JCListenerList.remove(tableListeners, l);
    }


    /**
     * In the tree view, the tree column reports TreePath.class;
     * all other columns report the class of the tree table model.
     */
    public Class getColumnClass(int c) {
        Class type = null;

        // In the tree view, getValueAt returns the TreePath itself for the tree column, so the
        // column class must match.
        if (view == TREE && c == getTreeColumn()) {
            type = TreePath.class;
        } else {
            type = treetable.getColumnClass(c);
        }
        return type;
    }


    public int getColumnCount() {
        return treetable.getColumnCount();
    }


    public String getColumnName(int column) {
        return treetable.getColumnName(column);
    }


    public int getRowCount() {
        if (view == TREE) {
            return rowMap.size();
        } else if (table != null) {
            return table.getRowCount();
        }
        return 0;
    }


    public Object getValueAt(int row, int column) {
        if (view == TREE) {
            if (column == getTreeColumn()) {
                // The tree column yields the row's TreePath, not a cell value.
                return rowMap.elementAt(row);
            } else {
                Object node = getNode(row);
                return treetable.getValueAt(node, column);
            }
        } else if (table != null) {
            return table.getValueAt(row, column);
        }

        // default
        return null;
    }


    public boolean isCellEditable(int row, int column) {
        if (view == TREE) {
            Object node = getNode(row);
            return treetable.isCellEditable(node, column);
        } else if (table != null) {
            return table.isCellEditable(row, column);
        }

        // default
        return false;
    }


    public void setValueAt(Object value, int row, int column) {
        if (view == TREE) {
            Object node = getNode(row);
            treetable.setValueAt(value, node, column);
        } else if (table != null) {
            table.setValueAt(value, row, column);
        }
    }


    static protected Object getParent(TreePath path) {
        // A single-component path is the root and has no parent.
        if (path.getPathCount() == 1) {
            return null;
        }
        return path.getPathComponent(path.getPathCount() - 2);
    }


    static protected Object getNode(TreePath path) {
        return path.getLastPathComponent();
    }


    protected Object getNode(int row) {
        TreePath path = (TreePath)rowMap.elementAt(row);

        if (path == null) {
            return null;
        }

        return path.getLastPathComponent();
    }


    /**
     * 1 for the root and one more for each level below it.
     */
    protected int getLevel(int row) {
        return getPathForRow(row).getPathCount();
    }


    protected void toggleState(int row) {
        TreePath path = getPathForRow(row);
        if (isExpanded(path)) {
            collapseRow(row);
        } else {
            expandRow(row);
        }
    }


    /**
     * Only left clicks on a non-leaf in the tree view count. A click on the control box toggles
     * the node, and a double click anywhere else in the cell also toggles it. A handled event is
     * consumed and true is returned.
     */
    public boolean processClickInTreeColumn(MouseEvent evt, int row, int col, Point mouse, int rowHeight) {
        if (row < 0 || col < 0) {
            return false;
        }

        if (view != TREE) {
            return false;
        }

        if (!SwingUtilities.isLeftMouseButton(evt)) {
            return false;
        }

        if (treetable.isLeaf(getNode(row))) {
            return false;
        }

        if (isPointInControlBox(mouse, row, col, rowHeight, getLevel(row))) {
            toggleState(row);
            evt.consume();
        } else if (evt.getClickCount() == 2) {
            toggleState(row);
            evt.consume();
        } else {
            return false;
        }

        return true;
    }


    // welcome to the world of recursion!
    protected void addKids(Object node, TreePath path, Vector list) {
        int n = treetable.getChildCount(node);
        for (int i = 0; i < n; i++) {
            Object kid = treetable.getChild(node, i);
            TreePath child = path.pathByAddingChild(kid);
            list.add(child);
            if (isExpanded(child)) {
                addKids(kid, child, list);
            }
        }
    }


    /****************************************************************
     * Methods mirroring javax.swing.JTree                          *
     ***************************************************************/

    public void expandRow(int row) {
        expandPathRow(getPathForRow(row), row);
    }


    /**
     * Count the rows under node that are visible now: every direct child, plus the visible
     * descendants of each expanded child. For example, 3 children where one is expanded with 2
     * children gives 5.
     */
    protected int countKidsToRemove(Object node, TreePath path) {
        int kids = treetable.getChildCount(node);
        int count = kids;

        for (int i = 0; i < kids; i++) {
            Object kid = treetable.getChild(node, i);
            TreePath child = path.pathByAddingChild(kid);
            if (isExpanded(child)) {
                count += countKidsToRemove(kid, child);
            }
        }
        return count;
    }


    public void collapseRow(int row) {
        collapsePathRow(getPathForRow(row), row);
    }


    public void collapsePathRow(TreePath pToCollapse, int rowToCollapse) {
        if (!isExpanded(pToCollapse)) {
            return;
        }

        TreeExpansionEvent tree_evt = new TreeExpansionEvent(visualComponent, pToCollapse);

        boolean vetoed = false;

        // notify listeners can veto
        Enumeration listeners = JCListenerList.elements(treeWillExpandListeners);
        while (listeners.hasMoreElements()) {
            TreeWillExpandListener listener = (TreeWillExpandListener)listeners.nextElement();
            try {
                listener.treeWillCollapse(tree_evt);
            } catch (ExpandVetoException e) {
                vetoed = true;
                break;
            }
        }

        if (!vetoed) {
            // Count before marking the node collapsed: isExpanded on a child also checks every
            // ancestor, so once this path is FALSE every child would look collapsed and only
            // direct children would be counted.
            int rowsToRemove = countKidsToRemove(getNode(rowToCollapse), pToCollapse);
            expandedState.put(pToCollapse, Boolean.FALSE);

            // The end index is exclusive, so exactly rowsToRemove rows after the node are dropped.
            // For example, collapsing row 3 with 4 visible descendants removes rows 4 to 7.
            rowMap.remove(rowToCollapse + 1, rowToCollapse + 1 + rowsToRemove);

            // TableModelEvent rows are inclusive, so the last row is rowToCollapse + rowsToRemove.
            // In the example above the event covers rows 4 to 7.
            postTableModelChanged(new TableModelEvent(this, rowToCollapse + 1, // first row
                                                      rowToCollapse + rowsToRemove, // last row
                                                      -1, TableModelEvent.DELETE));

            listeners = JCListenerList.elements(treeExpansionListeners);
            while (listeners.hasMoreElements()) {
                TreeExpansionListener listener = (TreeExpansionListener)listeners.nextElement();
                listener.treeCollapsed(tree_evt);
            }
        }
    }


    /**
     * Return true iff the given Point, assumed to be somewhere
     * in the inner '+'/'-' box of the control icon, is on the
     * icon itself.
     *
     * This relies heavily on several inside knowledges about how
     * JTree does it stuff.
     */
    protected boolean isPointInControlBox(Point p, int row, int col, int rowHeight, int treePathDepth) {
        // the 'depth of the row that holds the control icon is
        // # of path components (aka depth of the node this row represents)
        // minus the # of levels not displayed by default in JTree.
        // If the tree is showing handles at top level, it means
        // the root can be open so the indent level is 1, otherwise 0.
        //
        int depth = treePathDepth - (showsRootHandles ? 1 : 2);
        if (!rootVisible) {
            depth--;
        }

        // the top of the box is half above centerline of the row and
        // half below. This assummes Icons are the same height.
        //
        int offy = rowHeight / 2 - expandedIcon.getIconHeight() / 2;
        // left side the indent level with half the space to the right
        int offx = levelIndent * depth + levelIndent / 2 - expandedIcon.getIconWidth() / 2;

        if (visualComponent instanceof JCTreeTable) {
            JCTreeTable table = (JCTreeTable)visualComponent;

            // no need to continue if the point is outside of the tree column
            if (col != table.getTreeColumn()) {
                return false;
            }

            double ver = 0.0;
            String val = System.getProperty("java.version");
            // Only the leading "major.minor" part is kept. For example, "1.4.2" becomes "1.4", and
            // "1.3" is left unchanged. A value that cannot be parsed becomes 0.0, which takes the
            // branch below for versions before 1.3.
            if (val.lastIndexOf(".") > 2) {
                val = val.substring(0, 3);
            }
            try {
                ver = Double.valueOf(val.trim()).doubleValue();
            } catch (NumberFormatException e) {
                ver = 0.0;
            }

            // This changes the caller's Point so that y becomes relative to the top of the clicked
            // row.
            p.y -= row * table.getRowHeight();

            // before Java 1.3, the column offsets and intercell spacing must be taken out by hand
            if (ver < 1.3) {
                TableColumnModel columnModel = table.getColumnModel();
                offx += (table.getIntercellSpacing().width / 2);
                // In this branch x is made relative to the table by adding the widths of all
                // columns to the left of the tree column, plus the intercell spacing.
                for (int i = 0; i < col; i++) {
                    offx += (columnModel.getColumn(i).getWidth() + table.getIntercellSpacing().width);
                }

                p.y -= row * table.getIntercellSpacing().height;
            }
        }

        return (p.x >= offx && p.x < (offx + expandedIcon.getIconWidth()))
                && (p.y >= offy && p.y < (offy + expandedIcon.getIconHeight()));
    }


    static protected boolean isLastChild(JCTreeTableModel model, TreePath path) {
        Object parent = getParent(path);
        // The root has no parent and counts as a last child, so no line runs below it.
        if (parent == null) {
            return true;
        }

        // is this path the last child?
        if (model.getIndexOfChild(parent, getNode(path)) == model.getChildCount(parent) - 1) {
            return true;
        }

        return false;
    }


    public void prepareCellForRender(Graphics g, int width, int rHeight) {
        g.setColor(tableBackground);
        g.fillRect(0, 0, width, rHeight);
    }


    /**
     * This will render the control icons as well as tree column icons.
     */
    public void renderHierarchy(Graphics g, Rectangle cellRect, TreePath path, Object obj, Class aClass) {
        int y = cellRect.y;
        int halfH = cellRect.height / 2;
        Object treeNode = getNode(path);
        int oldY, midY;
        g.setColor(lineColor);

        Stroke oldStroke = null;
        if (lineStroke != null && g instanceof Graphics2D) {
            oldStroke = ((Graphics2D)g).getStroke();
            ((Graphics2D)g).setStroke(lineStroke);
        }

        // depth of the node; 0 for the root
        int depth = path.getPathCount() - 1;

        // instead of deciding whether parent is expanded, decide whether we are
        boolean expanded = isExpanded(path);
        boolean isLeaf = treetable.isLeaf(treeNode);

        TreePath parentPath = null;

        // Number of top levels that take no indent. It is 1 only when the root is hidden and no
        // root handles are shown.
        int rootOffset = 0;
        if (rootVisible) {
            rootOffset = 0;
        } else if (!showsRootHandles) {
            rootOffset = 1;
        }

        oldY = y;
        midY = halfH + y;
        y += cellRect.height;

        parentPath = path;
        int indent = getNodeIndent(path);

        // Draw the vertical line of each ancestor level that has more siblings below it, at the
        // middle of that level's indent. For example, with indent 60 and levelIndent 20, level j =
        // 1 is drawn at x = 60 - 20 - 10 = 30.
        for (int j = 1; j < ((depth - rootOffset)); j++) {
            parentPath = parentPath.getParentPath();
            if (!isLastChild(treetable, parentPath)) {
                int lineX = indent - (j * levelIndent) - (levelIndent / 2);
                if (drawLines) {
                    g.drawLine(lineX, oldY, lineX, y);
                }
            }
        }

        // The root gets a control only if root handles are shown; top-level
        // nodes under a hidden root get none unless root handles are shown.
        if (!((depth == 0 && !showsRootHandles) || (depth == 1 && (!rootVisible && !showsRootHandles)))) {
            int lineX = indent - (levelIndent / 2);
            if (drawLines) { // draw lines?
                // The vertical line of the last child stops at the middle of the row, so it does
                // not run on to a sibling that does not exist.
                if (isLastChild(treetable, path)) {
                    g.drawLine(lineX, oldY, lineX, midY);
                } else {
                    g.drawLine(lineX, oldY, lineX, y);
                }
            }
            if (drawLines) {
                g.drawLine(lineX, midY, lineX + levelIndent / 2, midY);
            }

            // The line stroke is restored before painting the control icons.
            if (lineStroke != null && g instanceof Graphics2D) {
                ((Graphics2D)g).setStroke(oldStroke);
            }

            if (!isLeaf) {
                if (expanded) {
                    expandedIcon.paintIcon(visualComponent, g, indent - (levelIndent / 2) - expandedIcon.getIconWidth() /
                                           2, midY - expandedIcon.getIconHeight() / 2);
                } else {
                    collapsedIcon.paintIcon(visualComponent, g, indent - (levelIndent / 2) - expandedIcon.getIconWidth() /
                                            2, midY - collapsedIcon.getIconHeight() / 2);
                }
            }
        } else if (lineStroke != null && g instanceof Graphics2D) {
            // No control here: the line stroke is restored before painting the node icon.
            ((Graphics2D)g).setStroke(oldStroke);
        }

        // paint the folder (not the branch line)
        if (iconRenderer == null) {
            return;
        }

        Icon branchIcon = null;
        if (isLeaf) {
            branchIcon = leafIcon;
        } else if (expanded) {
            branchIcon = openIcon;
        } else {
            branchIcon = closedIcon;
        }

        Icon nodeIcon = iconRenderer.getNodeIcon(treetable, treeNode, obj, aClass, isLeaf, expanded, branchIcon);

        if (nodeIcon != null) {
            // in motif the leaf icon is shifted when the environment
            // reports the MotifTreeLeafIcon workaround.
            //
            boolean leafShift = false;
            if (isMotif && isLeaf && JCEnvironment.isWorking("MotifTreeLeafIcon") == JCEnvironment.NOT_WORKING) {
                leafShift = true;
                g.translate(getNodeIndent(path), 0);
            }

            nodeIcon.paintIcon(visualComponent, g, getNodeIndent(path), cellRect.y);

            // The translation is undone so that later drawing on g is not shifted.
            if (leafShift) {
                g.translate(-getNodeIndent(path), 0);
            }
        }
    }


    /**
     * Example: a path of 3 components with the root visible and root handles off gives (3 - 1) *
     * levelIndent, which is 40 for an indent of 20.
     */
    public int getNodeIndent(TreePath path) {
        int val = path.getPath().length;
        if (!rootVisible) {
            val--;
        }
        if (!showsRootHandles) {
            val--;
        }
        return val * getLevelIndent();
    }


    public int getRendererIndent(TreePath path) {
        int indent = getNodeIndent(path);
        if (iconRenderer != null) {
            // The node icon's space is reserved only when a renderer will paint it.
            indent += openIcon.getIconWidth();
        }
        return indent;
    }


    public int getLevelIndent() {
        return levelIndent;
    }


    public Class getTreeColumnClass() {
        return treetable.getColumnClass(getTreeColumn());
    }


    public Object getTreeColumnValue(Object n) {
        return treetable.getValueAt(n, getTreeColumn());
    }


    public int getTreeColumn() {
        return treeColumn;
    }


    public java.util.Enumeration getExpandedDescendants(TreePath parent) {
        if (!isExpanded(parent)) {
            return null;
        }
        Vector v = new Vector();

        getExpandedKids(parent, v);

        return v.elements();
    }


    /**
     * Append the descendants of parentPath that are visible, in display order. Nothing is added
     * unless parentPath and all of its ancestors are expanded.
     */
    protected void getExpandedKids(TreePath parentPath, Vector v) {
        if (!isExpanded(parentPath)) {
            return;
        }

        Object node = parentPath.getLastPathComponent();
        int count = treetable.getChildCount(node);

        for (int c = 0; c < count; c++) {
            // addKids adds all the children for the 'path'.
            // its not helpful for adding just the path itself
            TreePath kidPath = parentPath.pathByAddingChild(treetable.getChild(node, c));
            v.add(kidPath);
            // Leaves are skipped here. A collapsed non-leaf child is listed, and the isExpanded
            // check at the top of the recursive call then stops it.
            if (!treetable.isLeaf(treetable.getChild(node, c))) {
                getExpandedKids(kidPath, v);
            }
        }
    }


    public void addTreeExpansionListener(TreeExpansionListener listener) {
        treeExpansionListeners = JCListenerList.add(treeExpansionListeners, listener);
    }


    public void removeTreeExpansionListener(TreeExpansionListener listener) {
        treeExpansionListeners = JCListenerList.remove(treeExpansionListeners, listener);
    }


    public void addTreeWillExpandListener(TreeWillExpandListener listener) {
        treeWillExpandListeners = JCListenerList.add(treeWillExpandListeners, listener);
    }


    public void removeTreeWillExpandListener(TreeWillExpandListener listener) {
        treeWillExpandListeners = JCListenerList.remove(treeWillExpandListeners, listener);
    }


    public void collapsePath(TreePath pToCollapse) {
        collapsePathRow(pToCollapse, getRowForPath(pToCollapse));
    }


    public void expandPath(TreePath path) {
        expandPathRow(path, getRowForPath(path));
    }


    protected void expandPathRow(TreePath path, int rowofPath) {
        if (isExpanded(path)) {
            return;
        }

        int row = rowofPath;

        // expanding or collapsing node that doesn't appear in table
        // Try to add all the parents up to this till you find a visible parent.
        if (rowofPath == -1) {
            TreePath currTP = null;
            int parentRow = -1;
            // Walk the ancestors from the top down, skipping the hidden root, and expand each one
            // that is not yet expanded. Each ancestor may itself be off screen and come back with
            // row -1. When the loop ends, parentRow holds the row of the direct parent.
            for (int i = (rootVisible ? 0 : 1); i < path.getPathCount() - 1; i++) {
                Object o = path.getPathComponent(i);
                if (currTP == null) {
                    currTP = new TreePath(path.getPathComponent(0));
                    if (i != 0) {
                        currTP = currTP.pathByAddingChild(o);
                    }
                    parentRow = getRowForPath(currTP);
                } else {
                    currTP = currTP.pathByAddingChild(path.getPathComponent(i));
                    parentRow = getRowForPath(currTP);
                }

                // add the path only if it isn't currently expanded
                if (!isExpanded(currTP)) {
                    expandPathRow(currTP, parentRow);
                }
            }
            if (path.getPathCount() > 1) {
                // With its ancestors expanded the node has a row now, below its earlier siblings
                // and the visible rows under them.
                row = getRowForPath(path);
            }
        }

        TreeExpansionEvent tree_evt = new TreeExpansionEvent(visualComponent, path);

        boolean vetoed = false;

        // A veto stops the expansion before any state changes. Listeners after the vetoing one are
        // not called.
        Enumeration listeners = JCListenerList.elements(treeWillExpandListeners);
        while (listeners.hasMoreElements()) {
            TreeWillExpandListener listener = (TreeWillExpandListener)listeners.nextElement();
            try {
                listener.treeWillExpand(tree_evt);
            } catch (ExpandVetoException e) {
                vetoed = true;
                break;
            }
        }

        if (!vetoed) {
            Object stopPoint = getNode(path);
            int kidOffset = 0;
            // The expanded flag is stored even when an ancestor is still collapsed. When that
            // ancestor is expanded later, addKids sees this path as expanded and includes its
            // children.
            expandedState.put(path, Boolean.TRUE);

            if (!isExpanded(path)) { // an ancestor is still collapsed
                return;
            }

            Vector kids = new Vector();

            JTable table = null;
            ListSelectionModel selModel = null;
            TreePath selPath = null;
            boolean inInterval = false;
            boolean single = false;
            if (visualComponent instanceof JTable) {
                table = (JTable)visualComponent;
                selModel = table.getSelectionModel();
            }
            // Check the row just below the node before the children are inserted, while it still
            // belongs to the old row. After the insert that selected node moves down by
            // kids.size() rows, so its path is kept in order to select it again.
            if (table != null && selModel.isSelectedIndex(row + 1)) {
                selPath = getPathForRow(row + 1);
                if (selModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                    single = true;
                } else {
                    inInterval = true;
                }
            }

            addKids(stopPoint, path, kids);

            rowMap.addAll(row + 1, kids);

            // Inclusive range of the inserted rows. When the node has no children, the last row is
            // one less than the first.
            postTableModelChanged(new TableModelEvent(this,
                                                      row + 1, row + kids.size(), -1, TableModelEvent.INSERT));

            listeners = JCListenerList.elements(treeExpansionListeners);
            while (listeners.hasMoreElements()) {
                TreeExpansionListener listener = (TreeExpansionListener)listeners.nextElement();
                listener.treeExpanded(tree_evt);
            }

            if (single) {
                table.setRowSelectionInterval(getRowForPath(selPath), getRowForPath(selPath));
            } else if (inInterval) {
                int index = getRowForPath(selPath);
                // In interval modes the indices from the row below the node up to the selected
                // node's new row are cleared, and then the node's new row is added back.
                selModel.removeIndexInterval(row + 1, index);
                table.addRowSelectionInterval(getRowForPath(selPath), getRowForPath(selPath));
            }

            // Scrolling only applies when the component is a JTable placed directly in a viewport
            // inside a JScrollPane.
            if (!getScrollsOnExpand() || table == null || !(visualComponent.getParent() instanceof JViewport)) {
                return;
            }

            JViewport port = (JViewport)visualComponent.getParent();
            if (!(port.getParent() instanceof JScrollPane)) {
                return;
            }

            // algorithm ensures expanded row and as many kids as possible displayed
            // starting from upper left.
            Point vPos = port.getViewPosition();
            int vHeight = port.getExtentSize().height;
            int kidRow = row + kids.size();
            // no need to scroll if last row is visible.
            Rectangle kidRect = table.getCellRect(kidRow, 0, true);
            // No scroll is needed when the bottom of the last inserted child is already inside the
            // visible height.
            if (kidRect.y + kidRect.height <= vPos.y + vHeight) {
                return;
            }

            Rectangle parentRect = table.getCellRect(row, 0, true);
            Rectangle scrollRect = new Rectangle(kidRect);
            scrollRect.height = vHeight;

            // if the first and last kids fit in the height of the display.
            if ((kidRect.y - parentRect.y) + kidRect.height <= vHeight) {
                scrollRect.y = (kidRect.y + kidRect.height) - vHeight - vPos.y;
            } else { // set the top of the scrolling rectangle to the node we expanded
                scrollRect.y = parentRect.y - vPos.y;
            }

            port.scrollRectToVisible(scrollRect);
        }
    }


    public boolean getScrollsOnExpand() {
        return scrollsOnExpand;
    }


    public void setScrollsOnExpand(boolean scrollsOnExpand) {
        boolean is_old = this.scrollsOnExpand;
        this.scrollsOnExpand = scrollsOnExpand;
        visualComponent.firePropertyChange("scrollsOnExpand", is_old, scrollsOnExpand);
    }


    /**
     * Returns whether or not the root node
     * from the TreeModel is visible.
     */
    public boolean isRootVisible() {
        return rootVisible;
    }


    /**
     * Sets whether or not the root node
     * from the TreeModel is visible.
     */
    public void setRootVisible(boolean rootVisible) {
        boolean last_state = this.rootVisible;
        this.rootVisible = rootVisible;

        visualComponent.firePropertyChange("rootVisible", last_state, rootVisible);

        // The row count depends on root visibility, so the whole row map is rebuilt and a full
        // change is fired.
        if (treetable != null) {
            mapTreeTable(true);
        }
    }


    /**
     * Determines whether the node handles are displayed at the root level.
     */
    public boolean getShowsRootHandles() {
        return showsRootHandles;
    }


    /**
     * Determines whether the node handles are to be displayed at the root level.
     */
    public void setShowsRootHandles(boolean newValue) {
        if (newValue == showsRootHandles) {
            return; // no change
        }

        boolean oldvalue = showsRootHandles;
        this.showsRootHandles = newValue;

        visualComponent.firePropertyChange("showsRootHandles", oldvalue, showsRootHandles);
        // Root handles change only the indentation, not the rows, so no remap is needed.
        visualComponent.invalidate();
    }


    public void scrollPathToVisible(TreePath path) {
    }


    static class ToggleViewAction extends JCAction {
        private final TreeTableSupport owner;

        public ToggleViewAction(TreeTableSupport owner) {
            super("");
            this.owner = owner;
        }


        public void actionPerformed(ActionEvent event) {
            // Any view other than TABLE switches to TABLE.
            if (owner.view == TABLE) {
                owner.setView(TREE);
            } else {
                owner.setView(TABLE);
            }
        }
    }

    class DefaultIcon implements Icon {
        protected final int size = 9;
        protected final int halfsize = 4;
        protected boolean collapsed;


        public DefaultIcon(boolean collapse) {
            collapsed = collapse;
        }


        public int getIconHeight() {
            return size;
        }


        public int getIconWidth() {
            return size;
        }


        public void paintIcon(Component c, Graphics g, int x, int y) {
            // x is the left edge, as for any Icon. drawRect covers width + 1 pixels, so size - 1
            // gives a 9 pixel box. The box is cleared first so lines behind it do not show through.
            g.clearRect(x, y, size - 1, size - 1);
            g.drawRect(x, y, size - 1, size - 1);
            g.drawLine(x + 2, y + halfsize, x + size - 3, y + halfsize);
            if (collapsed) {
                // The vertical bar turns the minus sign into a plus sign for a collapsed node.
                g.drawLine(x + halfsize, y + 2, x + halfsize, y + size - 3);
            }
        }
    }

    // A Vector that exposes removal of a range of rows.
    //
    static class RemovableVector extends Vector {
        private final TreeTableSupport owner;

        RemovableVector(TreeTableSupport owner) {
            this.owner = owner;
        }


        public void remove(int startIx, int endIx) {
            // endIx is excl.
            removeRange(startIx, endIx);
        }
    }

    class TreeListener implements TreeModelListener, java.io.Serializable {
        public void treeNodesChanged(TreeModelEvent event) {
            // Every model change rebuilds the full row map and fires a complete table change.
            mapTreeTable(true);
        }


        public void treeNodesInserted(TreeModelEvent event) {
            mapTreeTable(true);
        }


        public void treeNodesRemoved(TreeModelEvent event) {
            mapTreeTable(true);
        }


        public void treeStructureChanged(TreeModelEvent event) {
            mapTreeTable(true);
        }
    }
}
