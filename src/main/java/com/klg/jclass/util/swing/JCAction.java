package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCLocaleManager;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * An Action that makes the buttons and menu items which fire it.
 */
public abstract class JCAction extends AbstractAction {

    /**
     * Creates an action named by the string of <code>key</code> in the
     * library's locale bundle.
     */
    public JCAction(String key) {
	// A key missing from the bundle throws MissingResourceException.
	super(JCLocaleManager.getDefault().getString(key));
    }

    /**
     * Creates an action with a name, mnemonic and icon.
     */
    public JCAction(String name, char mnemonic, Icon icon) {
	super(name, icon);
	// The char is stored as its int code, as MNEMONIC_KEY expects.
	putValue(MNEMONIC_KEY, new Integer(mnemonic));
    }

    /**
     * Returns a new button that fires this action.
     */
    public JButton createButton() {
	// Each call makes a new button, and all of them share this action's state, such as enabled.
	return new JButton(this);
    }

    /**
     * Returns a new menu item that fires this action.
     */
    public JMenuItem createMenuItem() {
	return new JMenuItem(this);
    }
}
