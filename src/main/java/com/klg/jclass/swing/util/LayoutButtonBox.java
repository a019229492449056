package com.klg.jclass.swing.util;

import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The restore, iconify and close buttons of a maximized frame, shown at the
 * right of the menubar.
 */
public class LayoutButtonBox extends JPanel {

    protected LayoutButton restoreButton;
    protected LayoutButton iconifyButton;
    protected LayoutButton closeButton;

    /**
     * @param listener hears the buttons; each event's source is the button
     */
    public LayoutButtonBox(ActionListener listener) {
	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	setOpaque(false);
	restoreButton = new LayoutButton(LayoutButton.RESTORE, UIManager.getIcon("InternalFrame.minimizeIcon"));
	iconifyButton = new LayoutButton(LayoutButton.ICONIFY, UIManager.getIcon("InternalFrame.iconifyIcon"));
	closeButton = new LayoutButton(LayoutButton.CLOSE, UIManager.getIcon("InternalFrame.closeIcon"));
	// The glue takes the spare width and pushes the buttons to the right edge.
	add(Box.createHorizontalGlue());
	// The buttons show as iconify, restore, close, which is not the order the fields are made in.
	add(iconifyButton);
	add(restoreButton);
	add(closeButton);
	// One listener serves all three buttons and tells them apart by the event source and its
	// getControlType.
	restoreButton.addActionListener(listener);
	iconifyButton.addActionListener(listener);
	closeButton.addActionListener(listener);
    }

    /**
     * Enables the iconify and close buttons as the maximized frame allows.
     */
    public void setMaximizedFrame(JInternalFrame frame) {
	// The restore button is left as it is.
	iconifyButton.setEnabled(frame.isIconifiable());
	closeButton.setEnabled(frame.isClosable());
    }
}
