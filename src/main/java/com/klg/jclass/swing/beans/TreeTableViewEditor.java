/*
 * Gives TagEditor the TREE and TABLE view constants of TreeTableSupport, named as the constants
 * are.
 */
package com.klg.jclass.swing.beans;

import com.klg.jclass.beans.TagEditor;
import com.klg.jclass.util.treetable.TreeTableSupport;

/**
 * Edits the view of a JCTreeTable.
 */
public class TreeTableViewEditor extends TagEditor {

    public TreeTableViewEditor() {
	super(new String[] {"TREE", "TABLE"},
	      new int[] {TreeTableSupport.TREE, TreeTableSupport.TABLE});
    }
}
