/*
 * Places every child over the whole inside of its container, so the preferred size is the widest
 * and tallest child plus the insets.
 */
package com.klg.jclass.swing.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Makes each child fill the container.
 */
public class ShrinkWrapLayout implements LayoutManager, Serializable {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	Insets in = parent.getInsets();
	Dimension d = new Dimension(0, 0);
	// Width and height take their maximum separately, so children 100x20 and 40x60 give 100x60
	// before the insets are added.
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Dimension p = parent.getComponent(i).getPreferredSize();
	    d.width = Math.max(d.width, p.width);
	    d.height = Math.max(d.height, p.height);
	}
	d.width += in.left + in.right;
	d.height += in.top + in.bottom;
	return d;
    }

    public Dimension minimumLayoutSize(Container parent) {
	// Children's own minimum sizes are never consulted.
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    // Each child gets the same rectangle, the container minus its insets; a container smaller
	    // than its insets yields negative sizes.
	    parent.getComponent(i).setBounds(in.left, in.top,
		parent.getWidth() - in.left - in.right, parent.getHeight() - in.top - in.bottom);
	}
    }
}
