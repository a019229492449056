package com.klg.jclass.swing.util;

import javax.swing.JMenuItem;

/**
 * A menu item that carries an object of its user's.
 */
public class UserMenuItem extends JMenuItem {

    protected Object userData;

    /**
     * userData is kept as given and may be any object, null included.
     */
    public UserMenuItem(String text, Object userData) {
	super(text);
	this.userData = userData;
    }

    public Object getUserData() {
	return userData;
    }
}
