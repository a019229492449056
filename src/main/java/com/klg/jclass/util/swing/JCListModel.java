package com.klg.jclass.util.swing;

import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * A vector that notifies listeners of its changes.
 */
public class JCListModel extends DefaultListModel {

    /**
     * Create an empty list.
     */
    public JCListModel() {
    }

    /**
     * Create a list from an array.
     */
    public JCListModel(Object[] array) {
	for (int i = 0; i < array.length; i++) {
	    // Items go in by index, so list order matches array order.
	    add(i, array[i]);
	}
    }

    /**
     * Create a list from a vector.
     */
    public JCListModel(Vector vector) {
	for (int i = 0; i < vector.size(); i++) {
	    add(i, vector.elementAt(i));
	}
    }
}
