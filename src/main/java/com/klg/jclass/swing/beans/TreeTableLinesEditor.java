/*
 * Gives TagEditor the three TreeTableSupport node-line settings, each paired with its constant's
 * name as the tag text.
 */
package com.klg.jclass.swing.beans;

import com.klg.jclass.beans.TagEditor;
import com.klg.jclass.util.treetable.TreeTableSupport;

/**
 * Edits the node lines of a JCTreeTable.
 */
public class TreeTableLinesEditor extends TagEditor {

    public TreeTableLinesEditor() {
	// Names and values pair by index, so keep both arrays in the same order.
	super(new String[] {"NODE_LINES_SHOW", "NODE_LINES_HIDE", "NODE_LINES_USE_PLAF"},
	      new int[] {TreeTableSupport.NODE_LINES_SHOW, TreeTableSupport.NODE_LINES_HIDE, TreeTableSupport.NODE_LINES_USE_PLAF});
    }
}
