package com.klg.jclass.util.swing;

import java.awt.Component;

import javax.swing.Box;

/**
 * Springs take the spare room of a box along its axis.
 */
public class JCSpring {

    public static Component createVerticalSpring() {
	// Glue has no size of its own; it only takes spare room.
	return Box.createVerticalGlue();
    }

    public static Component createHorizontalSpring() {
	return Box.createHorizontalGlue();
    }
}
