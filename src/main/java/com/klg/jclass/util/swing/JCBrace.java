package com.klg.jclass.util.swing;

import java.awt.Component;

import javax.swing.Box;

/**
 * Braces keep a fixed gap in a box.
 */
public class JCBrace {

    public static Component createHorizontalBrace(int width) {
	// The strut keeps its width however the box is resized.
	return Box.createHorizontalStrut(width);
    }
}
