package com.klg.jclass.util.swing;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A panel that lays out its children along one axis.
 */
public class JCBox extends JPanel {

    /**
     * @param axis BoxLayout.X_AXIS (0) or BoxLayout.Y_AXIS (1)
     */
    public JCBox(int axis) {
	// BoxLayout rejects an axis it does not know.
	setLayout(new BoxLayout(this, axis));
    }

    /**
     * Returns a box that lays out its children from left to right.
     */
    public static JCBox createHorizontalBox() {
	return new JCBox(BoxLayout.X_AXIS);
    }
}
