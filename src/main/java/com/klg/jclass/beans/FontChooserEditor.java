package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyEditorSupport;

/**
 * A PropertyEditor of a Font, whose custom editor is a JCFontChooserPane.
 * As text a font is "name-STYLE-size", as Font.decode reads it.
 */
public class FontChooserEditor extends PropertyEditorSupport {

    /**
     * Indexed by Font.getStyle(): PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3.
     */
    private static final String[] STYLES = {"PLAIN", "BOLD", "ITALIC", "BOLDITALIC"};

    protected JCFontChooserPane pane;

    public String getAsText() {
	Font f = (Font)getValue();
	// A bold 12-point "Dialog" gives "Dialog-BOLD-12"; no value gives "".
	return f == null ? "" : f.getName() + "-" + STYLES[f.getStyle()] + "-" + f.getSize();
    }

    public void setAsText(String text) {
	setValue(Font.decode(text));
    }

    public String getJavaInitializationString() {
	Font f = (Font)getValue();
	// The style is written as its int, e.g. new java.awt.Font("Dialog", 1, 12).
	return "new java.awt.Font(\"" + f.getName() + "\", " + f.getStyle() + ", " + f.getSize() + ")";
    }

    public boolean supportsCustomEditor() {
	return true;
    }

    /**
     * Returns a JCFontChooserPane showing the value; each font chosen in it
     * becomes the value.
     */
    public Component getCustomEditor() {
	// The pane and its listener are made once and reused on later calls.
	if (pane == null) {
	    pane = new JCFontChooserPane();
	    pane.addJCFontListener(new JCFontListener() {
		public void fontChanging(JCFontEvent e) {
		}

		public void fontChanged(JCFontEvent e) {
		    // Only a completed change becomes the value, and setValue fires the property change;
		    // fontChanging is ignored.
		    setValue(e.getFont());
		}
	    });
	}
	if (getValue() != null) {
	    pane.setSelectedFont((Font)getValue());
	}
	return pane;
    }
}
