package com.klg.jclass.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An immutable list of listeners.  <code>add</code> and <code>remove</code>
 * return a new list, so an enumeration taken before a change is not
 * disturbed by it.  A null list is an empty one.
 */
public class JCListenerList implements Serializable {

    /**
     * The array never changes after construction; add and remove build new arrays.
     */
    protected Object[] listeners;

    protected JCListenerList(Object[] listeners) {
	this.listeners = listeners;
    }

    /**
     * Returns a list holding the listeners of <code>list</code> followed by
     * <code>listener</code>.
     */
    public static JCListenerList add(JCListenerList list, Object listener) {
	int n = (list == null) ? 0 : list.listeners.length;
	Object[] l = new Object[n + 1];
	if (n > 0) {
	    System.arraycopy(list.listeners, 0, l, 0, n);
	}
	l[n] = listener;
	return new JCListenerList(l);
    }

    /**
     * Returns a list without the first occurrence of <code>listener</code>;
     * null when no listener is left.
     */
    public static JCListenerList remove(JCListenerList list, Object listener) {
	if (list == null) {
	    return null;
	}
	int n = list.listeners.length;
	for (int i = 0; i < n; i++) {
	    // Matches by identity, not equals, and only the first occurrence is dropped.
	    if (list.listeners[i] == listener) {
		if (n == 1) {
		    return null;
		}
		Object[] l = new Object[n - 1];
		System.arraycopy(list.listeners, 0, l, 0, i);
		System.arraycopy(list.listeners, i + 1, l, i, n - i - 1);
		return new JCListenerList(l);
	    }
	}
	// When there is no match, the same list object comes back.
	return list;
    }

    /**
     * Returns the listeners in the order they were added.
     */
    public static Enumeration elements(JCListenerList list) {
	Vector v = new Vector();
	if (list != null) {
	    // The copy into a Vector holds the listeners of this moment, even if the list is replaced
	    // later.
	    v.addAll(Arrays.asList(list.listeners));
	}
	return v.elements();
    }
}
