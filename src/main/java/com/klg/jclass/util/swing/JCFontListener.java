package com.klg.jclass.util.swing;

import java.util.EventListener;

/**
 * A method to notify when a JCFont changes.
 * The JCFontEvent will be fired twice:
 * once when the font is changing (then cancel the change
 * or request a new font), then
 * once when the font has changed with the actual font to be used.
 * Changes can only be made when the font is changing,
 * therefore be careful in the fontChanging() method.
 */
public interface JCFontListener extends EventListener {
    /**
     * The font is changing; the change can be canceled or altered.
     * @param e contains information about the JCFont that is changing.
     */
    public void fontChanging(JCFontEvent e);

    /**
     * The font has been changed.
     * Use the font of the event.
     * @param e contains information about the JCFont that was changed.
     */
    public void fontChanged(JCFontEvent e);
}
