/*
 * Checks that JCIconCreator paints rows of characters as coloured pixels of an icon of the given
 * size, using the colours set per character, and that JCListModel keeps items from an array or a
 * Vector in their given order.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.junit.Test;

public class JCIconCreatorTest {

    @Test
    public void textRowsBecomeColouredPixels() {
        JCIconCreator creator = new JCIconCreator(3, 3);
        creator.setColor('r', Color.red);
        creator.setColor('b', Color.blue);
        // "toolong" is seven characters against a width of 3, and the test expects that whole row
        // to stay blank rather than be cut short.
        creator.setPixels(new String[] {"rb ", "toolong", " br"});
        ImageIcon icon = creator.getIcon();
        assertEquals(3, icon.getIconWidth());
        assertEquals(3, icon.getIconHeight());

        // A new ARGB image starts with every pixel 0, fully transparent, so a pixel the icon does
        // not paint reads back as 0.
        BufferedImage image = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        assertEquals(Color.red.getRGB(), image.getRGB(0, 0));
        assertEquals(Color.blue.getRGB(), image.getRGB(1, 0));
        assertEquals(0, image.getRGB(2, 0));       // a space is transparent
        for (int x = 0; x < 3; x++) {
            assertEquals("the row of the wrong length is skipped", 0, image.getRGB(x, 1));
        }
        assertEquals(Color.blue.getRGB(), image.getRGB(1, 2));
        assertEquals(Color.red.getRGB(), image.getRGB(2, 2));
    }

    @Test
    public void listModelHoldsTheItemsInOrder() {
        JCListModel fromArray = new JCListModel(new Object[] {"a", "b", "c"});
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(fromArray.toArray()));
        JCListModel fromVector = new JCListModel(new Vector(Arrays.asList("x", "y")));
        assertEquals(Arrays.asList("x", "y"), Arrays.asList(fromVector.toArray()));
    }
}
