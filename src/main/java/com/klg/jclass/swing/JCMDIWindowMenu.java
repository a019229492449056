package com.klg.jclass.swing;

import com.klg.jclass.util.JCLocaleManager;

import javax.swing.JMenu;

/**
 * The Window menu, which a {@link JCMDIPane} fills with its layout actions
 * and one item per frame.
 */
public class JCMDIWindowMenu extends JMenu {

    public JCMDIWindowMenu() {
	// The text and mnemonic come from the locale manager under "ActionWindow" and
	// "ActionWindowMnemonic".
	super(JCLocaleManager.getDefault().getString("ActionWindow"));
	setMnemonic(JCLocaleManager.getDefault().getMnemonic("ActionWindowMnemonic"));
    }
}
