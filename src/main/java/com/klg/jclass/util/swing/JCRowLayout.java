/*
 * Lays out the visible children of a container in one row, left to right, each at its preferred
 * size and centered in the row's height. preferredLayoutSize and layoutContainer walk the children
 * in the same order and skip hidden ones in the same way, so the row's width is the sum of the
 * children's preferred widths and its height is the tallest child's, each plus the insets; the
 * minimum size is the same as the preferred size.
 */
package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Lays out the visible children in one row, left to right, each at its
 * preferred size and centered in the row's height.
 */
public class JCRowLayout implements LayoutManager, Serializable {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	Insets in = parent.getInsets();
	// Width starts at the side insets and height at zero, so an empty or all-hidden container
	// comes out at just its insets, e.g. insets of 2 on every side give 4 by 4.
	Dimension d = new Dimension(in.left + in.right, 0);
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		Dimension p = c.getPreferredSize();
		d.width += p.width;
		d.height = Math.max(d.height, p.height);
	    }
	}
	d.height += in.top + in.bottom;
	return d;
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	int x = in.left;
	int h = parent.getHeight() - in.top - in.bottom;
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		Dimension p = c.getPreferredSize();
		// A child taller than the free height gets a negative offset: with h of 20 and a child 30
		// high, y is in.top - 5, so it overflows evenly above and below.
		c.setBounds(x, in.top + (h - p.height) / 2, p.width, p.height);
		x += p.width;
	    }
	}
    }
}
