package com.klg.jclass.util.swing;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

import javax.swing.ImageIcon;

/**
 * A simple icon creator that takes text and turns it into icons.
 * Colors can be changed for various characters.
 * Many text lines can be turned into icon images and the
 * individual text lines are converted to pixels.
 */
public class JCIconCreator {

    /**
     * The icon.
     */
    protected ImageIcon icon = null;

    /**
     * The current row in the pixels.
     */
    protected int curRow;
    /**
     * The set width.
     */
    protected int width;
    /**
     * The set height.
     */
    protected int height;
    /**
     * The color map.
     */
    protected int[] colorMap = new int[256];
    /**
     * The pixels.
     */
    protected int[] pixels;

    /**
     * Create an icon creator of a specified size.
     * @param width the number of pixels wide
     * @param height the number of pixels high
     */
    public JCIconCreator(int width, int height) {
	setSize(width, height);
    }

    /**
     * Create an icon creator.
     * The color map is initialized and the size is 0,0.
     */
    public JCIconCreator() {
	// Spaces map to 0, a fully transparent pixel; other entries of a new int array are already 0.
	colorMap[32] = 0;
    }


    /**
     * Clear the current icon and pixels.
     */
    public synchronized void clear() {
	// clear the pixels
	if (width != 0 && height != 0) {
	    // Skipped for a size of 0 by 0, so pixels stays as it was.
	    pixels = new int[width*height];
	}

	// reset the not-used icon
	icon = null;
	curRow = 0;
    }

    /**
     * Get the current icon.
     * If no icon exists, one will be created; null is returned
     * if there are no pixels.
     * @return the icon
     */
    public synchronized ImageIcon getIcon() {
	if (pixels == null) {
	    icon = null;
	    return(null);
	}

	if (icon == null) {
	    MemoryImageSource mis;
	    Image image;

	    mis = new MemoryImageSource(width, height,
		pixels, 0, width);
	    image = Toolkit.getDefaultToolkit().createImage(mis);
	    icon = new ImageIcon(image);
	}
	return(icon);
    }

    /**
     * Set the color for a character.
     * If clear() is not used, then the current data
     * will be painted in a new color.
     * @param c the character to recolor
     * @param rgb the new color for this character
     */
    public synchronized void setColor(char c, int rgb) {
	// The map has 256 entries, so characters above 255 are ignored and would fall outside it.
	if (c <= 255) {
	    colorMap[c] = rgb;
	    icon = null;
	}
    }

    /**
     * Set the color for a character.
     * This is only effective for following calls
     * to setPixels().  If clear() is not used,
     * then the current data will be painted in a
     * new color.
     * @param c the character to recolor
     * @param color the new color for this character
     */
    public synchronized void setColor(char c, Color color) {
	setColor(c, color == null ? 0 : color.getRGB());
    }


    /**
     * Set the icon size for the icon.
     * This is ignored if the width and height are the same
     * as already set.
     * @param width the number of pixels wide
     * @param height the number of pixels high
     */
    public synchronized void setSize(int width, int height) {
	// Same size means the existing pixels are kept rather than cleared.
	if (width == this.width && height == this.height) {
	    return;
	}
	this.width = width;
	this.height = height;
	// A 0 by 0 size leaves no pixels, so getIcon returns null.
	if (width == 0 && height == 0) {
	    pixels = null;
	} else {
	    pixels = new int[width*height];
	}
	icon = null;
    }

    /**
     * Set the pixel rows for the icon,
     * and reset the current icon and data.
     * The lengths should be identical.
     * @param textLines the pixel data
     */
    public synchronized void setPixels(String[] textLines) {
	int i;

	// Starting from a cleared buffer means rows not covered by textLines stay transparent.
	clear();
	// Lines beyond the height are dropped so writes stay inside the pixel array.
	for (i = 0; i < textLines.length && i < height; i++) {
	    setPixels(curRow++, textLines[i]);
	}
	icon = null;
    }

    /**
     * Set the pixel row for the icon, and reset the current icon.
     * Should be used in a clear() and/or setSize() situation if the full icon
     * is not being used.
     * The textLine has to have exactly the same number of characters
     * as the initial width of the icon (either initially or from setSize).
     * @param row the row to set
     * @param textLine the pixel data
     */
    public synchronized void setPixels(int row, String textLine) {
	int col, c, rowOffset;

	icon = null;

	// A line of the wrong length is silently skipped, leaving that row as it was.
	if (textLine.length() != width) {
	    return;
	}
	rowOffset = row*width;
	for (col = 0; col < width; col++) {
	    // Characters above 255 throw here, since the color map has 256 entries.
	    c = colorMap[textLine.charAt(col)];
	    pixels[col+rowOffset] = c;
	}
    }


    /**
     *  Create an ImageIcon from a byte array containing image data.
     *  Returns null if the data is null.
     */
    static public ImageIcon getIcon(byte[] data) {
	if (data == null) {
	    return(null);
	}
        return(new ImageIcon(data));
    }
}
