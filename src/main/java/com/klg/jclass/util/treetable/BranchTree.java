package com.klg.jclass.util.treetable;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A model for a JTree (i.e. a TreeModel) strips out the leaves, providing just the branches.
 *
 */
public class BranchTree
    implements TreeModel, Serializable
{
    protected TreeModel tree;
    protected JCListenerList listeners = null;

	/**
	 * Create an instance of {@link BranchTree}
	 * @param tree The original {@link TreeModel}
	 */
    public BranchTree(TreeModel tree)
    {
        this.tree = tree;
        // The wrapper registers itself on the wrapped model here and never unregisters, so the
        // wrapped model keeps this instance reachable for as long as it lives.
        tree.addTreeModelListener(new Listener());
    }

    /**
	 * Adds a Listener.   This Listener will be notified when certain changes occur to the model, like
	 * {@link TreeModelListener#treeNodesChanged(TreeModelEvent) treeNodesChanged}.
	 */
    public void addTreeModelListener(TreeModelListener listener)
    {
        listeners = JCListenerList.add(listeners, listener);
    }

    /**
     * Gets the child of the parent at the specified index.
	 * @param parent the Object that is asking for the child
	 * @param index the index of the child to ask for
	 * @return Object
     */
    public Object getChild(Object parent, int index)
    {
        // Index is counted among non-leaf children only: with children leaf, branch A, leaf,
        // branch B, index 1 returns B, found at raw position 3.
        int count = tree.getChildCount(parent);
        int k = 0;
        for (int i = 0; i < count; i++) {
            Object child = tree.getChild(parent, i);
            if (!tree.isLeaf(child)) {
                if ( k == index) {
                    return child;
                }
                ++k;
            }
        }
        // An index at or past the branch count yields null rather than an exception.
        return null;
    }

    /**
     * Returns the number of children of the specified Node.
	 * @param parent the Object that is asking for the number of children
	 * @return int
     */
    public int getChildCount(Object parent)
    {
        // This must count exactly what getChild and getIndexOfChild skip, or views will ask for
        // indices that map to no branch.
        int count = 0;
        int k = tree.getChildCount(parent);
        for (int i = 0; i < k; i++) {
            Object child = tree.getChild(parent, i);
            if (!tree.isLeaf(child)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Get the index of a child of a parent. 
     * @param parent the parent being asked
     * @param child the child being asked for 
     * @return index of child (-1 if not found in the parents children)
     */
    public int getIndexOfChild(Object parent, Object child)
    {
        int count = 0;
        int k = tree.getChildCount(parent);
        for (int i = 0; i < k; i++) {
            Object c = tree.getChild(parent, i);
            if (!tree.isLeaf(c)) {
                // Identity comparison, so an equal but distinct node object is not found.
                if (child == c) {
                    return count;
                }
                ++count;
            }
        }
        return -1;
    }

    /**
     * Get the root of the TreeModel
     * @return Object
     */
    public Object getRoot()
    {
        return tree.getRoot();
    }

    /**
     * Returns a boolean whether the node passed in is a leaf node or not
     * @param node the Object being asked about
     * @return boolean whether the passed in node is a leaf or not
     */
    public boolean isLeaf(Object node)
    {
        // Every node is reported as a branch, since leaves never appear as children; this includes
        // a parent whose children are all leaves, which then shows with zero children.
        return false;
    }

	/**
	 * Removes a previously added Listener.
	 */
    public void removeTreeModelListener(TreeModelListener listener)
    {
        listeners = JCListenerList.remove(listeners, listener);
    }

    /**
     * Called when a certain path is changed
     * @param path the Path to the Object that changed
     * @param newValue the new value that the path changed to
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        tree.valueForPathChanged(path, newValue);
    }

    
    /**
	 * Returns the last component in the given TreePath.
     * @param path the TreePath that is being asked for the last component
	 * @return Object
     */
    protected static Object getNode(TreePath path)
    {
        // Throws NullPointerException if path is null.
        return path.getLastPathComponent();
    }

	
	
	/**
	* This inner class acts as the listener to the wrapped {@link TreeModel}.
	* When the model gets an event, this listener forward the event to all
	* of our permanent listeners. 
    */
    class Listener
        implements TreeModelListener
    {
        /**
         * Keeps only the changed children that are branches, at their positions among the
         * branches. The indices of a removal count the children from before it, so the removed
         * children are put back among the others first.
         */
        protected TreeModelEvent convertTreeEvent(TreeModelEvent tme, boolean removed)
        {
            Object node = getNode(tme.getTreePath());
            int[] indices = tme.getChildIndices();
            Object[] children = tme.getChildren();
            ArrayList all = new ArrayList();
            int count = tree.getChildCount(node);
            for (int i = 0; i < count; i++) {
                all.add(tree.getChild(node, i));
            }
            for (int i = 0; removed && i < indices.length; i++) {
                all.add(indices[i], children[i]);
            }
            int[] newindices = new int[indices.length];

            // loop through all the children of the node
            // whose index has changed, and check if they are leaves
            // If they aren't leaves, save then in the new array
            int k = 0;
            for (int i = 0; i < indices.length; i++) {
                Object child = all.get(indices[i]);
                if (!tree.isLeaf(child)) {
                    for (int j = 0; j < indices[i]; j++) {
                        if (!tree.isLeaf(all.get(j))) {
                            newindices[k]++;
                        }
                    }
                    k++;
                }
            }
            // Returning null suppresses the event entirely; each caller checks for it before
            // notifying listeners.
            if (k == 0) {
                // none of the changed nodes were branches
                // so we don't have to post an event
                return null;
            }
            // resize the newindices array to the size
            // of the number of child branch nodes of the changed node
            int[] tmp = new int[k];
            for (int i = 0; i < k; i++) {
                tmp[i] = newindices[i];
            }
            newindices = tmp;
            // Children are passed as null, so listeners only get indices, and the source becomes
            // this model rather than the wrapped one.
            return new TreeModelEvent(BranchTree.this,
                                      tme.getTreePath(),
                                      newindices,
                                      null);
        }

        public void treeNodesChanged(TreeModelEvent tme)
        {
            TreeModelEvent event = convertTreeEvent(tme, false);
            if (event == null) {
                return;
            }
            Enumeration e = JCListenerList.elements(listeners);
            while (e.hasMoreElements()) {
                TreeModelListener l = (TreeModelListener)e.nextElement();
                l.treeNodesChanged(event);
            }
        }

        public void treeNodesInserted(TreeModelEvent tme)
        {
            TreeModelEvent event = convertTreeEvent(tme, false);
            if (event == null) {
                return;
            }
            Enumeration e = JCListenerList.elements(listeners);
            while (e.hasMoreElements()) {
                TreeModelListener l = (TreeModelListener)e.nextElement();
                l.treeNodesInserted(event);
            }
        }

        public void treeNodesRemoved(TreeModelEvent tme)
        {
            TreeModelEvent event = convertTreeEvent(tme, true);
            if (event == null) {
                return;
            }
            Enumeration e = JCListenerList.elements(listeners);
            while (e.hasMoreElements()) {
                TreeModelListener l = (TreeModelListener)e.nextElement();
                l.treeNodesRemoved(event);
            }
        }

        public void treeStructureChanged(TreeModelEvent tme)
        {
            // Structure changes are not filtered; only the path is passed on, so listeners must
            // reread everything under it.
            TreeModelEvent event = new TreeModelEvent(BranchTree.this,
                                                      tme.getTreePath());
            Enumeration e = JCListenerList.elements(listeners);
            while (e.hasMoreElements()) {
                TreeModelListener l = (TreeModelListener)e.nextElement();
                l.treeStructureChanged(event);
            }
        }
    }
}
