package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCIntComparator;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCMappingSort;
import com.klg.jclass.util.swing.DefaultRowComparator;
import com.klg.jclass.util.swing.JCComparableRow;
import com.klg.jclass.util.swing.JCRowComparator;
import com.klg.jclass.util.swing.JCRowSortModel;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * A TreeModel wrapper that makes the children sortable.
 * The child sorting is column <b>independent</b>.
 * It uses JCRowSortModel keys and comparator to sort the children on a per column basis.
 *
 */

public class TreeWithSortableChildren
    implements JCTreeTableModel, JCRowSortModel, Serializable
{
    protected JCTreeTableModel treetable;

    /**
     * -1 means no sort column; getIndices then returns null and children keep their wrapped order.
     */
    protected int sortColumn = -1;
    protected int sortOrder = ASCENDING;
    protected JCRowComparator rowComparator = new DefaultRowComparator(sortOrder);
    protected int[][] keyColumnsArray;
    protected RowIntComparator rowIntComparator = new RowIntComparator();

    /**
     * Null means unsorted; a non-null map caches one sorted index array per parent, keyed by
     * identity through HashObject.
     */
    protected HashMap nodeChildIndexMaps = null;

    protected boolean autoSort = true;
    protected boolean needsResorting = true;
    protected boolean needsReordering = false;

    protected JCListenerList listeners = null;
    protected Listener listener = new Listener();

	/**
	 * Create an instance of {@link TreeWithSortableChildren}
	 * @param treetable  The JCTreeTableModel that sorts its children
	 */
    public TreeWithSortableChildren(JCTreeTableModel treetable)
    {
        setModel(treetable);
    }

	/**
	 * Create an instance of {@link TreeWithSortableChildren}
	 * @param treetable  The JCTreeTableModel that sorts its children
	 * @param rowComparator The {@link JCRowComparator} used to compare child nodes
	 */
    public TreeWithSortableChildren(JCTreeTableModel treetable,
                                    JCRowComparator rowComparator)
    {
        this(treetable);
        this.rowComparator = rowComparator;
    }

    /**
     * Get the current tree model.
     * @return JCTreeTableModel
     */
    public JCTreeTableModel getModel()
    {
        return treetable;
    }

    /**
     * Set the model that this TreeWithSortableChildren is wrapping
     * @param treetable the model to be added 
     */
    public void setModel(JCTreeTableModel treetable)
    {
        // If an adapter is attempting to set the same model, ignore it.
        if (treetable == this.treetable) {
            return;
        }
        if (this.treetable != null) {
            this.treetable.removeTreeModelListener(listener);
        }
        this.treetable = treetable;
        treetable.addTreeModelListener(listener);
    }


    /**
     * Returns whether the children of this tree will be automatically
     * resorted when the model or the sort order changes.
     * @return boolean indicating whether we are automatically sorting
     */
    public boolean getAutoSort()
    {
        return autoSort;
    }

	/**
	 * Defines whether or not the children of a node will be automatically sorted
	 * when updated (else you have to explicitly set DataSorted to true)
	 * @param autoSort indicating whether we are automatically sorting
	 */
    public void setAutoSort(boolean autoSort)
    {
        if (this.autoSort == autoSort) {
            return;
        }
        this.autoSort = autoSort;
        if (autoSort) {
            setDataSorted(true);
        }
    }


    /************************************************************************
     * Key Methods
     ************************************************************************/


    /**
     * The caller can make this method involve multiple table columns
     * simply by passing in in an array instead of one int.
     * @param column is the column of interest
     * @param keys is the keycolumns to use for sorting the data of the cole
     */
    public void setKeyColumns(int column, int[] keys)
    {
        if (keyColumnsArray == null) {
            // Sized from the column count at first use; a column added later to the wrapped model
            // is out of range here.
            keyColumnsArray = new int[treetable.getColumnCount()][];
        }
        keyColumnsArray[column] = keys;
        needsResorting = true;
    }

    /**
     * Get the key columns for a certain column
     * @param column the column we are interested in
     * @return int[] an array of columns that are used as keys to sort the column of interest
     */
    public int[] getKeyColumns(int column)
    {
        return (keyColumnsArray == null) ? null : keyColumnsArray[column];
    }


    /************************************************************************
     * Sorting Methods
     ************************************************************************/

    /**
     * Indicates whether the child data of any TreeNodes are currently sorted or not.
     * @return boolean True or False
     */
    public boolean isDataSorted()
    {
        return (nodeChildIndexMaps != null);
    }

    /**
     * Defines whether the child data of any TreeNodes are currently sorted or not.
     * If autoSort is false, the model has to be told to explicitly sort or unsort
     * the child data by setting this flag to true or false.
     * @param sorted boolean indicating whether we are sorted or not
     */
    public void setDataSorted(boolean sorted)
    {
        // Sorting is refused until a sort column is set.
        if (sorted && sortColumn == -1) {
            return;
        }
        // Unsorting drops the cached order and the sort column, so that the same column sorts
        // again when it is set.
        if (!sorted) {
			if (isDataSorted()) {
            	nodeChildIndexMaps = null;
            	needsResorting = true;
            	sortColumn = -1;
            	postTreeStructureChanged(null);
			}
			return;
        }
        // needsReordering alone keeps the cached maps, since order reversal is applied at lookup
        // in getChild; a resort discards them so getIndices rebuilds per parent.
        if (needsResorting || needsReordering) {
            // we'll need to recalculate the child index maps
            if (needsResorting) {
                nodeChildIndexMaps = new HashMap();
                needsReordering = false;
            }
            // A single structure change from the root makes views reread every node instead of
            // per-node events.
            postTreeStructureChanged(null);
            needsResorting = false;
        }
    }

    /**
     * Get the column being used for sorting.
     * @return int
     */
    public int getSortColumn()
    {
        return sortColumn;
    }


    /**
	 * Defines the column index to sort by.
	 * @param newColumn  index of the column to sort data by
	 */
    public void setSortColumn(int newColumn)
    {
        if (sortColumn == newColumn) {
            return;
        }
        // Only the upper bound is checked; a negative column other than -1 is accepted and fails
        // later in getIndices.
        if (treetable != null && treetable.getColumnCount() <= newColumn) {
            throw new IllegalArgumentException("index value greater than number of columns");
        }
        sortColumn = newColumn;
        needsResorting = true;

        if (autoSort) {
            setDataSorted(true);
        }
    }

    /**
	 * Returns the current sort order of the model.
	 */
    public int getSortOrder()
    {
        return sortOrder;
    }

    /**
	 * Defines the sort order.
	 * @param newSortOrder The sort order choice: 1 for ascending, -1 for descending
	 */
    public void setSortOrder(int newSortOrder)
    {
        sortOrder = newSortOrder;
        needsReordering = true;

        if (autoSort) {
            setDataSorted(true);
        }
    }

    /**
     * Toggle the sort order: UP becomes DOWN and DOWN becomes UP.
     */
    public void toggleSortOrder()
    {
        // Any value other than ASCENDING, including DESCENDING, becomes ASCENDING.
        sortOrder = (sortOrder == ASCENDING) ? DESCENDING :
                                       ASCENDING;
        needsReordering = true;

        if (autoSort) {
            setDataSorted(true);
        }
    }

    /**
     * Get the indices for a certain node.
     * @param parent the parent whose children we want to sort
     * @return int[] the indices in the correct order
     */
    protected int[] getIndices(Object parent)
    {
        int rows = treetable.getChildCount(parent);
        // Null means the wrapped order is used: when unsorted, before setDataSorted(true) with
        // autoSort off, and for a childless parent.
        if ((sortColumn == -1) || (rows == 0) || (nodeChildIndexMaps == null)) {
            return null;
        }

        // Long way of calculating a key based on the node.
        // Since the node isn't necessarily an interface we can easily access,
        // we create our own class HashObject to handle the hashCode matching.
        HashObject newhash = new HashObject(parent);
        int[] indices = (int[])nodeChildIndexMaps.get(newhash);

        if (indices == null) {
            indices = new int[rows];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = i;
            }

            // The shared comparator carries the parent as state, so this sort is not reentrant
            // across threads.
            rowIntComparator.parent = parent;
            if (keyColumnsArray == null) {
                keyColumnsArray = new int[treetable.getColumnCount()][];
            }
            int[] tempKeys = {sortColumn};
            // Without explicit keys the sort column is its own key, e.g. sorting column 2 uses
            // keys {2}.
            rowComparator.setKeyColumns(keyColumnsArray[sortColumn] != null
                                            ? keyColumnsArray[sortColumn]
                                            : tempKeys);
            JCMappingSort.sort(rowIntComparator, indices);
            // The cached array is sized by the child count now; the Listener clears the cache
            // whenever the wrapped model changes.
            nodeChildIndexMaps.put(newhash, indices);
        }
        return indices;
    }


    /************************************************************************
     * JCTreeTableModel Methods
     ************************************************************************/

    public void addTreeModelListener(TreeModelListener listener)
    {
        listeners = JCListenerList.add(listeners, listener);
    }


    public void removeTreeModelListener(TreeModelListener listener)
    {
        listeners = JCListenerList.remove(listeners, listener);
    }

    public Object getChild(Object parent, int index)
    {
        int[] indices = getIndices(parent);
        if (indices != null) {
            if (sortOrder == ASCENDING) {
                index = indices[index];
            } else {
                // Descending reuses the ascending array read from the end: with indices {2,0,1},
                // index 0 maps to raw child 1.
                index = indices[indices.length - index - 1];
            }
        }
        return treetable.getChild(parent, index);
    }

    public int getChildCount(Object parent)
    {
        return treetable.getChildCount(parent);
    }

    public int getIndexOfChild(Object parent,
                               Object child)
    {
        if (nodeChildIndexMaps == null) {
            // If the children aren't sorted, just pass the
            // call through.
            return treetable.getIndexOfChild(parent, child);
        }
        int[] indices = getIndices(parent);

        if (indices == null) {
            return treetable.getIndexOfChild(parent, child);
        }

        for (int i = 0; i < indices.length; i++) {
            // Linear search that calls getChild per position, so each lookup is O(n) with the sort
            // cached.
            if (getChild(parent, i) == child) {
                return i;
            }
        }

        // As in the wrapped order, a child that is not found gives -1.
        return -1;
    }


    /************************************************************************
     * TreeModel Methods
     ************************************************************************/

    public Object getRoot()
    {
        return treetable.getRoot();
    }

    public boolean isLeaf(Object node)
    {
        return treetable.isLeaf(node);
    }

	/**
	 * Called when a value of a leaf has changed
	 * @param path  The full {@link javax.swing.tree.TreePath} Object
	 * @param newValue The new value of the changed item
	 */
    public void valueForPathChanged(TreePath path,
                                    Object newValue)
    {
        treetable.valueForPathChanged(path, newValue);
    }

    public Object getValueAt(Object node,
                             int column)
    {
        return treetable.getValueAt(node, column);
    }

    public boolean isCellEditable(Object node,
                                  int column)
    {
        return treetable.isCellEditable(node, column);
    }

    public void setValueAt(Object value,
                           Object node,
                           int column)
    {
        treetable.setValueAt(value, node, column);
    }

    public Class getColumnClass(int columnIndex)
    {
        return treetable.getColumnClass(columnIndex);
    }

    public int getColumnCount()
    {
        return treetable.getColumnCount();
    }

    public String getColumnName(int columnIndex)
    {
        return treetable.getColumnName(columnIndex);
    }

    /************************************************************************
     * Helper Methods
     ************************************************************************/


    /**
     * Returns the last component in the given TreePath.
     */
    protected static Object getNode(TreePath path)
    {
        return path.getLastPathComponent();
    }

    protected void postTreeStructureChanged(TreeModelEvent e)
    {
        if (e == null) {
            // The default event covers the whole tree from the root with no child indices.
            e = new TreeModelEvent(this, new TreePath(treetable.getRoot()), null, null);
        }
        Enumeration elements = JCListenerList.elements(listeners);
        while (elements.hasMoreElements()) {
            TreeModelListener l = (TreeModelListener)elements.nextElement();
            l.treeStructureChanged(e);
        }
    }


    /************************************************************************
     * Internal Classes
     ************************************************************************/

    /**
	 * This inner class acts as the listener to the wrapped
	 * {@link JCTreeTableModel}.
	 * When the model gets an event, this listener forward the event to all
	 * of our permanent listeners.
     */
    class Listener
        implements TreeModelListener
    {
        protected TreeModelEvent convertTreeEvent(TreeModelEvent e)
        {
            return new TreeModelEvent(
                TreeWithSortableChildren.this,
                e.getTreePath(),
                e.getChildIndices(),
                e.getChildren());
        }

        public void treeNodesChanged(TreeModelEvent e)
        {
            TreeModelEvent e2 = null;
            // A null event is the recursive call below; it builds a root-level event that is then
            // posted.
            if (e == null) {
                e2 =
                    new TreeModelEvent(
                        TreeWithSortableChildren.this,
                        new TreePath(treetable.getRoot()),
                        null, null);
            }
            // Unsorted: the event is passed through unchanged. Sorted: the cache is cleared and a
            // root-level event is posted, because child indices in the incoming event no longer
            // match sorted positions.
            if (nodeChildIndexMaps == null && e != null) {
                e2 = convertTreeEvent(e);
                if (e2 == null) {
                    return;
                }
            }

            if (e2 != null) {
                Enumeration elements = JCListenerList.elements(listeners);
                while (elements.hasMoreElements()) {
                    TreeModelListener l = (TreeModelListener)elements.nextElement();
                    l.treeNodesChanged(e2);
                }
            } else {
                /* This is just a fast way of forcing the child index maps to be
                   re-initialized for the source, without looping through and
                   posting tons of events. */

                resetSort();

                // The recursion ends after one level, since e2 is then set for the null event.
                this.treeNodesChanged(null);
            }
        }

        /**
         * Drops the cached sorted order, which the wrapped change may have made wrong. With
         * autoSort the children are sorted again when next asked for; without it they stay
         * unsorted until setDataSorted(true). Returns false when the tree was not sorted.
         */
        protected boolean resetSort()
        {
            if (nodeChildIndexMaps == null) {
                return false;
            }
            if (autoSort) {
                nodeChildIndexMaps = new HashMap();
            } else {
                nodeChildIndexMaps = null;
                needsResorting = true;
            }
            return true;
        }

        public void treeNodesInserted(TreeModelEvent e)
        {
            // Sorted, the inserted indices are not the sorted positions, so the whole tree is
            // posted as changed.
            if (resetSort()) {
                postTreeStructureChanged(null);
                return;
            }
            TreeModelEvent e2 = convertTreeEvent(e);
            if (e2 == null) {
                return;
            }
            Enumeration elements = JCListenerList.elements(listeners);
            while (elements.hasMoreElements()) {
                TreeModelListener l = (TreeModelListener)elements.nextElement();
                l.treeNodesInserted(e2);
            }
        }

        public void treeNodesRemoved(TreeModelEvent e)
        {
            if (resetSort()) {
                postTreeStructureChanged(null);
                return;
            }
            TreeModelEvent e2 = convertTreeEvent(e);
            if (e2 == null) {
                return;
            }
            Enumeration elements = JCListenerList.elements(listeners);
            while (elements.hasMoreElements()) {
                TreeModelListener l = (TreeModelListener)elements.nextElement();
                l.treeNodesRemoved(e2);
            }
        }

        public void treeStructureChanged(TreeModelEvent e)
        {
            TreeModelEvent e2 = new TreeModelEvent(
                TreeWithSortableChildren.this,
                e.getTreePath());
            resetSort();
            postTreeStructureChanged(e2);
        }
    }

    class RowIntComparator
        implements JCIntComparator
    {
        /**
         * The two rows are reused on every comparison to avoid allocating during a sort.
         */
        protected ComparableRow r1 = new ComparableRow();
        protected ComparableRow r2 = new ComparableRow();
        public Object parent = null;

        public int compare(int o1,
                           int o2)
        {
            r1.row = o1;
            r1.node = treetable.getChild(parent, o1);
            r2.row = o2;
            r2.node = treetable.getChild(parent, o2);

            // Compare the 2 JCComparableRow objects.
            return rowComparator.compare(r1, r2);
        }
    }

    class ComparableRow
        implements JCComparableRow
    {
        public Object node = null;
        public int row;

        public Object getValueAt(int column)
        {
            return treetable.getValueAt(node, column);
        }

        public int getRowIndex()
        {
            return row;
        }
    }

	/**
	 * A HashObject is used for hash lookups in the nodeChildIndexMaps
	 */
    public static class HashObject
    {
        /**
         * A weak reference, so a cached map entry does not keep its node alive; once collected,
         * the key equals nothing and hashes to 0.
         */
        WeakReference weak;

        public HashObject(Object key)
        {
            weak = new WeakReference(key);
        }

        public boolean equals(Object o)
        {
            Object my = weak.get();
            Object his = null;
            if (o != null) {
                // Throws ClassCastException if compared with anything other than a HashObject.
                his = ((HashObject)o).weak.get();
            }
            if (my == null) {
                return false;
            }
            // Node identity, not equals, so two equal but distinct nodes get separate cached
            // orders.
            return my == his;
        }

        public int hashCode()
        {
            Object my = weak.get();
            if (my == null) {
                return 0;
            }
            return my.hashCode();
        }
    }
}
