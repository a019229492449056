package com.klg.jclass.swing.util;

import javax.swing.JInternalFrame;

/**
 * An item of the Window menu: the number, then the frame's title.  Its user
 * data is the frame.
 */
public class WindowMenuItem extends UserMenuItem {

    public WindowMenuItem(String number, char mnemonic, JInternalFrame frame) {
	// No separator is added: "1 " and "Report" give "1 Report".
	super(number + frame.getTitle(), frame);
	setMnemonic(mnemonic);
    }
}
