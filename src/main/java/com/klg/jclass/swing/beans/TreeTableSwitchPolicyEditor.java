/*
 * Gives TagEditor JCTreeTable's two switch-policy constants, each paired with the constant's name
 * as its tag text.
 */
package com.klg.jclass.swing.beans;

import com.klg.jclass.beans.TagEditor;
import com.klg.jclass.swing.JCTreeTable;

/**
 * Edits the switch policy of a JCTreeTable.
 */
public class TreeTableSwitchPolicyEditor extends TagEditor {

    public TreeTableSwitchPolicyEditor() {
	// Reordering one array but not the other mislabels a value.
	super(new String[] {"KEEP_SORT_ON_SWITCH", "DROP_SORT_ON_SWITCH"},
	      new int[] {JCTreeTable.KEEP_SORT_ON_SWITCH, JCTreeTable.DROP_SORT_ON_SWITCH});
    }
}
