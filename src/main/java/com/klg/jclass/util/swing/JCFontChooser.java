package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCListenerList;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The base of the font choosers: a container holding the chosen font's
 * name, style, size and underline, which tells its JCFontListeners of each
 * change.  The constructors only set these values, so a subclass builds its
 * controls afterwards.
 */
public class JCFontChooser extends JPanel {

    /**
     * These are the offered sizes as text; a size outside the list is still allowed.
     */
    private static final String[] sizeList = {
	"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48", "72"
    };

    protected String fontName;
    protected int fontStyle;
    protected int fontSize;
    protected boolean underline;

    /**
     * The font before the change in progress, saved by setOldFont.
     */
    protected Font oldFont = null;
    /**
     * The underline before the change in progress, saved by setOldFont.
     */
    protected boolean oldUnderline = false;

    protected String[] nameList = new String[0];
    protected JCListenerList listeners = null;

    /**
     * Creates a chooser of the plain 12 point Dialog font.
     */
    public JCFontChooser() {
	// The constructors only set values, so listeners hear nothing.
	this("Dialog", Font.PLAIN, 12, false);
    }

    public JCFontChooser(Font font) {
	// The underline comes from the font's own attribute.
	this(font, isUnderline(font));
    }

    public JCFontChooser(Font font, boolean underline) {
	this(font.getName(), font.getStyle(), font.getSize(), underline);
    }

    public JCFontChooser(String name, int style, int size, boolean underline) {
	fontName = name;
	fontStyle = style;
	fontSize = size;
	this.underline = underline;
    }

    /**
     * Sets the list of names to the font families of this machine.
     */
    public void setNameList() {
	nameList = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }

    public void setNameList(String[] names) {
	nameList = names;
    }

    public String[] getNameList() {
	return nameList;
    }

    /**
     * Returns the font sizes offered, as text.
     */
    public static String[] getSizeList() {
	return sizeList;
    }

    public String getFontName() {
	return fontName;
    }

    public void setFontName(String name) {
	fontName = name;
    }

    public int getFontSize() {
	return fontSize;
    }

    public void setFontSize(int size) {
	fontSize = size;
    }

    public boolean isBold() {
	return (fontStyle & Font.BOLD) != 0;
    }

    public void setBold(boolean bold) {
	// Style is a bit mask: BOLD|ITALIC is 3, and clearing bold leaves 2, which is ITALIC.
	fontStyle = bold ? (fontStyle | Font.BOLD) : (fontStyle & ~Font.BOLD);
    }

    public boolean isItalic() {
	return (fontStyle & Font.ITALIC) != 0;
    }

    public void setItalic(boolean italic) {
	fontStyle = italic ? (fontStyle | Font.ITALIC) : (fontStyle & ~Font.ITALIC);
    }

    public boolean isUnderline() {
	return underline;
    }

    public void setUnderline(boolean underline) {
	this.underline = underline;
    }

    /**
     * Returns whether the font carries the underline attribute.
     */
    public static boolean isUnderline(Font font) {
	// Only UNDERLINE_ON counts; any other underline value, or none, gives false.
	return TextAttribute.UNDERLINE_ON.equals(font.getAttributes().get(TextAttribute.UNDERLINE));
    }

    /**
     * Returns the chosen font, with the underline attribute when underlined.
     */
    public Font getSelectedFont() {
	// A new Font is made on each call from the current fields.
	Font font = new Font(fontName, fontStyle, fontSize);
	if (underline) {
	    Map attributes = new HashMap();
	    attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
	    font = font.deriveFont(attributes);
	}
	return font;
    }

    public void setSelectedFont(String name, int style, int size, boolean underline) {
	setFontValues(new Font(name, style, size), underline);
    }

    /**
     * Sets the chosen font without telling the listeners.
     */
    public void setFontValues(Font font, boolean underline) {
	// Name, style and size come from the font; the underline comes from the argument, not the
	// font's attribute.
	fontName = font.getName();
	fontStyle = font.getStyle();
	fontSize = font.getSize();
	this.underline = underline;
    }

    /**
     * Saves the chosen font as the old font of the change to come.
     */
    public void setOldFont() {
	// Must run before the fields change, or the old font equals the new one.
	oldFont = getSelectedFont();
	oldUnderline = underline;
    }

    public void addJCFontListener(JCFontListener l) {
	listeners = JCListenerList.add(listeners, l);
    }

    public void removeJCFontListener(JCFontListener l) {
	listeners = JCListenerList.remove(listeners, l);
    }

    public void fireJCFontChangingEvent(JCFontEvent evt) {
	// The enumeration is a snapshot, so a listener may remove itself while being told.
	Enumeration e = JCListenerList.elements(listeners);
	while (e.hasMoreElements()) {
	    ((JCFontListener)e.nextElement()).fontChanging(evt);
	}
    }

    public void fireJCFontChangedEvent(JCFontEvent evt) {
	Enumeration e = JCListenerList.elements(listeners);
	while (e.hasMoreElements()) {
	    ((JCFontListener)e.nextElement()).fontChanged(evt);
	}
    }
}
