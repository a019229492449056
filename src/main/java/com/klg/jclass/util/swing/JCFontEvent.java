package com.klg.jclass.util.swing;

import java.awt.Font;
import java.util.EventObject;

/**
 * Events received from JCFontChooser components.
 */
public class JCFontEvent extends EventObject {
    /**
     * Changed entire font.
     */
    public static final int FONT_CHANGE = 1;
    /**
     * Changed font name.
     */
    public static final int FONT_NAME_CHANGE = 2;
    /**
     * Changed font size.
     */
    public static final int FONT_SIZE_CHANGE = 3;
    /**
     * Changed font bold style.
     */
    public static final int BOLD_STYLE_CHANGE = 4;
    /**
     * Changed font italic style.
     */
    public static final int ITALIC_STYLE_CHANGE = 5;
    /**
     * Changed font underline style.
     */
    public static final int UNDERLINE_STYLE_CHANGE = 6;


    /**
     * The event type.
     */
    private int event = -1;

    /**
     * The old font prior to changing.
     */
    private Font oldFont = null;

    /**
     * The old font underline prior to changing.
     */
    private boolean oldUnderline = false;

    /**
     * The font to be used.
     */
    private Font font = null;
    /**
     * The font underline.
     */
    private boolean underline = false;

    /**
     * Cancel the change.
     */
    private boolean cancelFontChange = false;

    /**
     * Font changing/changed.
     */
    private boolean fontChanging = false;

    /**
     * Font changed.
     */
    private boolean fontChanged = false;



    /**
     * Construct a font event.
     *
     * @param source the source whose font has changed
     * @param event the event type
     * @param oldFont the old font prior to the change
     * @param oldUnderline the old font underline prior to the change
     * @param font the font to be used
     * @param underline the font underline
     * @param fontChanging if true, then this event can be canceled/changed
     *                     if false, then this event cannot be canceled/changed
     */
    public JCFontEvent(Object source, int event,
		       Font oldFont, boolean oldUnderline,
		       Font font, boolean underline,
	boolean fontChanging) {
	super(source);
	this.event = event;

	this.oldFont = oldFont;
	this.oldUnderline = oldUnderline;

	this.font = font;
	this.underline = underline;

	// fontChanging decides whether the setters below have any effect; a changed event is built
	// with it false and so is read-only.
	this.fontChanging = fontChanging;
	fontChanged = false;

	this.cancelFontChange = false;
    }


    /**
     * Query the font change event.
     * @return the font change event
     */
    public int getEvent() {
	return(event);
    }

    /**
     * Get the old font (prior to change).
     * @return the old font
     * @see #getOldUnderline
     */
    public Font getOldFont() {
	return(oldFont);
    }

    /**
     * Get the old font underline (prior to change).
     * @return the underline
     * @see #getOldFont
     */
    public boolean getOldUnderline() {
	return(oldUnderline);
    }

    /**
     * Get the font (or the potential new font).
     * @return the font
     * @see #getUnderline
     */
    public Font getFont() {
	return(font);
    }

    /**
     * Get the font underline (or the potential new underline).
     * @return the underline
     * @see #getFont
     */
    public boolean getUnderline() {
	return(underline);
    }

    /**
     * Set the new font for the change.
     * Only effective while the font is changing.
     * @param newFont the new font to use
     * @see #setUnderline
     */
    public void setFont(Font newFont) {
	if (fontChanging) {
	    font = newFont;
	    // The underline flag is taken from the font's attributes and replaces any earlier
	    // setUnderline choice.
	    underline = JCFontChooser.isUnderline(newFont);
	    fontChanged = true;
	}
    }

    /**
     * Set the new font and underline for the change.
     * Only effective while the font is changing.
     * @param newFont the new font to use
     * @param newUnderline the new underline to use
     * @see #setFont(Font)
     */
    public void setFont(Font newFont, boolean newUnderline) {
	if (fontChanging) {
	    font = newFont;
	    underline = newUnderline;
	    fontChanged = true;
	}
    }


    /**
     * Set the new underline for the change.
     * Only effective while the font is changing.
     * @param newUnderline the new underline to use
     * @see #setFont(Font, boolean)
     */
    public void setUnderline(boolean newUnderline) {
	if (fontChanging) {
	    underline = newUnderline;
	    fontChanged = true;
	}
    }


    /**
     * Gets value of cancelFontChange.
     * @return the cancel value
     */
    public boolean isCancelFontChange() {
	return(cancelFontChange);
    }

    /**
     * Sets cancel value.  If cancelFontChange is true, the change is not made.
     * The default is false.
     * @param newCancelFontChange boolean
     */
    public void setCancelFontChange(boolean newCancelFontChange) {
	// A cancel request on a finished-change event is ignored.
	if (fontChanging) {
	    cancelFontChange = newCancelFontChange;
	}
    }


    /**
     * Is the font changing or has it changed?
     * @return true if the font is changing, false if the font has changed
     */
    public boolean isFontChanging() {
	return(fontChanging);
    }

    /**
     *  Set the font changing indication.
     */
    void setFontChanging(boolean newFontChanging) {
	fontChanging = newFontChanging;
    }


    /**
     * Is the font changed?
     * @return the font changed indication
     */
    public boolean isFontChanged() {
	return(fontChanged);
    }

    /**
     *  Set the font changed indication.
     */
    void setFontChanged(boolean newFontChanged) {
	fontChanged = newFontChanged;
    }
}
