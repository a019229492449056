package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.TagEditor;
import com.klg.jclass.util.swing.JCFontChooserBar;

/**
 * Edits the style controls of a font chooser: a mask of JCFontChooserBar's
 * BOLD, ITALIC and UNDERLINE.
 */
public class StyleControlsEditor extends TagEditor {

    public StyleControlsEditor() {
	// Names pair with values by position; a name joined by | stands for the OR of those flags, so
	// the two arrays must change together.
	super(new String[] {"NONE", "BOLD", "ITALIC", "BOLD|ITALIC", "UNDERLINE",
			    "BOLD|UNDERLINE", "ITALIC|UNDERLINE", "ALL"},
	      new int[] {JCFontChooserBar.NONE, JCFontChooserBar.BOLD, JCFontChooserBar.ITALIC,
			 JCFontChooserBar.BOLD | JCFontChooserBar.ITALIC, JCFontChooserBar.UNDERLINE,
			 JCFontChooserBar.BOLD | JCFontChooserBar.UNDERLINE,
			 JCFontChooserBar.ITALIC | JCFontChooserBar.UNDERLINE, JCFontChooserBar.ALL});
    }
}
