package com.klg.jclass.swing.util;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button of the {@link LayoutButtonBox}.
 */
public class LayoutButton extends JButton {

    public static final int RESTORE = 1;
    public static final int ICONIFY = 2;
    public static final int CLOSE = 3;

    protected int controlType;

    public LayoutButton(int controlType, Icon icon) {
	super(icon);
	this.controlType = controlType;
	// A click on a button that cannot take focus leaves the keyboard focus where it was.
	setFocusable(false);
    }

    /**
     * @return RESTORE (1), ICONIFY (2) or CLOSE (3)
     */
    public int getControlType() {
	return controlType;
    }
}
