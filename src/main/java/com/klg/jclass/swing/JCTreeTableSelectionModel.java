package com.klg.jclass.swing;

import javax.swing.ListSelectionModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The interface that defines the methods for properly handling
 * selections  of <code>TreeSelection</code>s. 
 */
public interface JCTreeTableSelectionModel extends TreeSelectionModel {

	/**
     * Returns the <code>ListSelectionModel</code> used to list
     * to changes in the <code>JCTree</code> selection.
     * 
     * @return The ListSelectionModel used to listen to changes in the Tree selection.
     */
    public ListSelectionModel getListSelectionModel();
    
}
