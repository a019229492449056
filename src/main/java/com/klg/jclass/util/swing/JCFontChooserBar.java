package com.klg.jclass.util.swing;

import com.klg.jclass.swing.JCVersion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JToggleButton;

/**
* A font selector for Swing components.
* <p>
* JCFontChooserBar provides a name and size combobox plus
* toggle buttons for styling.
* The default style mask is ALL: BOLD | ITALIC | UNDERLINE.
* To change the displayed style controls, use:
* setStyleControls(ALL).  Tooltips for
* the controls can be enabled.
* <p>
* Use the appropriate isXXXX() method to query the font of the component.
*/

public class JCFontChooserBar extends JCFontChooser implements
	ActionListener, ItemListener {
    /** No style (JCFontChooser styles). */
    public static final int NONE = 0;
    /** Bold style (JCFontChooser styles). */
    public static final int BOLD = 1;
    /** Italic style (JCFontChooser styles). */
    public static final int ITALIC = 2;
    /** Underline style (JCFontChooser styles). */
    public static final int UNDERLINE = 4;
    /** All styles (JCFontChooser styles). */
    public static final int ALL = BOLD | ITALIC | UNDERLINE;

    /**
     * Each string is one 13-pixel row and there are 15 rows, matching the JCIconCreator(13, 15)
     * size used in init(); a row of any other length is skipped by setPixels.
     */
    private static final String[] boldIcon = {
	"             ",
	"             ",
	"             ",
	"  XXXXXXXX   ",
	"   XXX  XXX  ",
	"   XXX  XXX  ",
	"   XXX  XXX  ",
	"   XXXXXXX   ",
	"   XXX  XXX  ",
	"   XXX  XXX  ",
	"   XXX  XXX  ",
	"  XXXXXXXX   ",
	"             ",
	"             ",
	"             "
    };
    private static final String[] italicIcon = {
	"             ",
	"             ",
	"             ",
	"       XXXXXX",
	"        XXX  ",
	"       XXX   ",
	"      XXX    ",
	"     XXX     ",
	"    XXX      ",
	"   XXX       ",
	"  XXX        ",
	"XXXXXX       ",
	"             ",
	"             ",
	"             "
    };
    private static final String[] underlineIcon = {
	"             ",
	"             ",
	"             ",
	"  XXXX XXXX  ",
	"   XX   XX   ",
	"   XX   XX   ",
	"   XX   XX   ",
	"   XX   XX   ",
	"   XX   XX   ",
	"   XX   XX   ",
	"   XX   XX   ",
	"    XXXXX    ",
	"             ",
	"  XXXXXXXXX  ",
	"             "
    };

    /**
     * The name combobox.
     */
    protected JComboBox nameCombobox;
    /**
     * The size combobox.
     */
    protected JComboBox sizeCombobox;

    /**
     * The bold style button.
     */
    protected JToggleButton boldStyleButton;
    /**
     * The italic style button.
     */
    protected JToggleButton italicStyleButton;
    /**
     * The underline style button.
     */
    protected JToggleButton underlineStyleButton;
    /**
     * The default style controls.
     */
    protected int styleControls = ALL;

    /**
     * Tool tips enabled boolean.
     */
    protected boolean toolTipEnabled;

    /**
     * Construct a <code>JCFontChooserBar</code> component
     * with no default font.
     */
    public JCFontChooserBar() {
	super();
	// init() runs after the superclass constructor so the font state it reads to select combobox
	// items and toggle buttons is already set.
	init();
    }

    /**
     * Construct a <code>JCFontChooserBar</code>component
     * with the default font.
     * @param font the initial font
     */
    public JCFontChooserBar(Font font) {
	super(font);
	init();
    }

    /**
     * Construct a <code>JCFontChooser</code>component
     * with the default font.
     * @param font the initial font
     * @param underline the initial underline boolean
     */
    public JCFontChooserBar(Font font, boolean underline) {
	super(font, underline);
	init();
    }

    /**
     * Construct a <code>JCFontChooser</code>component
     * with the default name, style, size, and underline values.
     * @param name the initial font name
     * @param style the initial font style
     * @param size the initial font size
     * @param underline the initial underline boolean
     */
    public JCFontChooserBar(String name, int style, int size, boolean underline) {
	super(name, style, size, underline);
	init();
    }

    /**
     * Initialize the component and set up listeners.
     */
    protected void init() {
	JCIconCreator iconCreator;

	setLayout(new JCRowLayout());

	// name combobox
	nameCombobox = new JComboBox();
	// The names are loaded into the superclass before setNameCombobox() copies them into the new
	// combobox.
	setNameList();
	setNameCombobox();
	// The listener is added after the items are filled, so filling the list fires no
	// FONT_NAME_CHANGE.
	nameCombobox.addItemListener(this);
	add(nameCombobox);

	// size combobox
	sizeCombobox = new JComboBox();
	for (int i = 0; i < JCFontChooser.getSizeList().length; i++) {
	    sizeCombobox.addItem(JCFontChooser.getSizeList()[i]);
	}
	// The size box is editable, so typed text reaches itemStateChanged and non-numeric entries
	// must be tolerated there.
	sizeCombobox.setEditable(true);
	sizeCombobox.addItemListener(this);
	add(sizeCombobox);

	add(JCBrace.createHorizontalBrace(8));

	// bold button
	iconCreator = new JCIconCreator(13, 15);
	// Only 'X' gets a color; spaces map to 0 in the color map, which is a fully transparent pixel.
	iconCreator.setColor('X', Color.black);
	iconCreator.setPixels(boldIcon);
	boldStyleButton = new JToggleButton(iconCreator.getIcon());
	boldStyleButton.addActionListener(this);
	add(boldStyleButton);

	// italic button
	iconCreator.clear();
	iconCreator.setPixels(italicIcon);
	italicStyleButton = new JToggleButton(iconCreator.getIcon());
	italicStyleButton.addActionListener(this);
	add(italicStyleButton);

	// underline button
	iconCreator.clear();
	iconCreator.setPixels(underlineIcon);
	underlineStyleButton = new JToggleButton(iconCreator.getIcon());
	underlineStyleButton.addActionListener(this);
	add(underlineStyleButton);

	// Buttons and comboboxes are synced to the current font only after all controls exist, because
	// this touches every one of them.
	setFontChooserBar();
	setToolTipEnabled(true);

	// Every control is sized from the name combobox height; with a height of 20, the size box is
	// 50 wide and each button is 20 by 20.
	Dimension size = nameCombobox.getPreferredSize();
	sizeCombobox.setPreferredSize(new Dimension(size.height*2+10, size.height));
	boldStyleButton.setPreferredSize(new Dimension(size.height, size.height));
	italicStyleButton.setPreferredSize(new Dimension(size.height, size.height));
	underlineStyleButton.setPreferredSize(new Dimension(size.height, size.height));
    }


    /**
     * Fill a combobox with font names.
     */
    protected void setNameCombobox() {
	for (int i = 0; i < getNameList().length; i++) {
	    nameCombobox.addItem(getNameList()[i]);
	}
    }


    /**
     * Set the list of available font names.
     * @param names the font names available
     */
    public void setNameList(String[] names) {
	super.setNameList(names);
	// The combobox then holds exactly these names and still shows the chosen font's name; the
	// refill posts no font change.
	nameCombobox.removeItemListener(this);
	nameCombobox.removeAllItems();
	setNameCombobox();
	nameCombobox.setSelectedItem(getFontName());
	nameCombobox.addItemListener(this);
    }


    /**
     * Update which controls are displayed.
     */
    protected void updateControls() {
	// All three buttons are removed first so they are re-added in a fixed bold, italic, underline
	// order after the comboboxes.
	remove(boldStyleButton);
	remove(italicStyleButton);
	remove(underlineStyleButton);
    
	if ((styleControls & BOLD) != 0) {
	    add(boldStyleButton);
	}
	if ((styleControls & ITALIC) != 0) {
	    add(italicStyleButton);
	}
	if ((styleControls & UNDERLINE) != 0) {
	    add(underlineStyleButton);
	}

	// Laid out and painted again, so the change shows at once.
	revalidate();
	repaint();
    }


    /**
     *  Sets the about property.
     *  This method is provided only so that Java Beans can use
     *  this method.  The value is never used.
     *  @param about the about string (this is ignored)
     */
    public void setAbout(String about) {
    }

    /**
     *  Gets the about property.
     *  This method is provided only so that Java Beans can use
     *  this method.
     *  @return the version string
     */
    public String getAbout() {
	return(JCVersion.getVersionString());
    }

    /**
     * Set the style controls to display.
     * @param styleControls a Bit mask of style controls
     */
    public void setStyleControls(int styleControls) {
	this.styleControls = styleControls;
	updateControls();
    }

    /**
     * Query the style controls.
     * @return the bit mask of style controls
     */
    public int getStyleControls() {
	return(styleControls);
    }


    /**
     * Update the select items and buttons.
     */
    protected void setFontChooserBar() {
	// Moving the comboboxes to the chosen font is no new choice, so their listener is off
	// meanwhile; otherwise each would fire a font event of its own and overwrite the old font.
	nameCombobox.removeItemListener(this);
	sizeCombobox.removeItemListener(this);
	nameCombobox.setSelectedItem(getFontName());
	sizeCombobox.setSelectedItem(new Integer(getFontSize()).toString());
	nameCombobox.addItemListener(this);
	sizeCombobox.addItemListener(this);

	boldStyleButton.setSelected(isBold());
	italicStyleButton.setSelected(isItalic());
	underlineStyleButton.setSelected(isUnderline());
    }


    /**
     * Set whether tool tips can be displayed for the font chooser controls.
     * The default is true.
     * @param enable true if tool tips should be displayed, false otherwise
     */
    public void setToolTipEnabled(boolean enable) {
	toolTipEnabled = enable;
	if (enable) {
	    nameCombobox.setToolTipText("Font");
	    sizeCombobox.setToolTipText("Font Size");
	    boldStyleButton.setToolTipText("Bold");
	    italicStyleButton.setToolTipText("Italic");
	    underlineStyleButton.setToolTipText("Underline");
	} else {
	    nameCombobox.setToolTipText(null);
	    sizeCombobox.setToolTipText(null);
	    boldStyleButton.setToolTipText(null);
	    italicStyleButton.setToolTipText(null);
	    underlineStyleButton.setToolTipText(null);
	}
    }

    /**
     * Query the tool tip enabled state.
     * @return a boolean indicating whether tool tips are enabled
     */
    public boolean isToolTipEnabled() {
	return(toolTipEnabled);
    }


    /**
     * Listen for button events.
     */
    public void actionPerformed(ActionEvent evt) {
	if (evt.getSource() == boldStyleButton) {
	    // The old font is saved before the change so the event can report it and a cancel can
	    // restore it.
	    setOldFont();
	    setBold(((JToggleButton)evt.getSource()).isSelected());
	    fireJCFontEvent(JCFontEvent.BOLD_STYLE_CHANGE);
	} else if (evt.getSource() == italicStyleButton) {
	    setOldFont();
	    setItalic(((JToggleButton)evt.getSource()).isSelected());
	    fireJCFontEvent(JCFontEvent.ITALIC_STYLE_CHANGE);
	} else if (evt.getSource() == underlineStyleButton) {
	    setOldFont();
	    setUnderline(((JToggleButton)evt.getSource()).isSelected());
	    fireJCFontEvent(JCFontEvent.UNDERLINE_STYLE_CHANGE);
	}
    }

    /**
     * Listen for combobox events.
     */
    public void itemStateChanged(ItemEvent evt) {
	// Only SELECTED is handled; the paired DESELECTED event from the same change would otherwise
	// fire twice.
	if (evt.getStateChange() == ItemEvent.SELECTED) {
	    if (evt.getSource() == nameCombobox) {
		setOldFont();
		setFontName(evt.getItem().toString());
		fireJCFontEvent(JCFontEvent.FONT_NAME_CHANGE);
	    } else if (evt.getSource() == sizeCombobox) {
		// Non-numeric text typed into the editable size box is ignored: no font change and no
		// event.
		try {
		    setOldFont();
		    setFontSize(Integer.parseInt(evt.getItem().toString()));
		    fireJCFontEvent(JCFontEvent.FONT_SIZE_CHANGE);
		} catch (NumberFormatException e) {
		}
	    }
	}
    }


    /**
     * Notify the observers of the font change event.
     */
    protected void fireJCFontEvent(int id) {
	JCFontEvent evt;

	// The first event is changeable; listeners may cancel it or substitute a font before anything
	// is final.
	evt = new JCFontEvent(this, id,
	    oldFont, oldUnderline,
	    getSelectedFont(), isUnderline(),
	    true);
	fireJCFontChangingEvent(evt);
	// On cancel the saved font is restored and the controls resynced, and no changed event
	// follows.
	if (evt.isCancelFontChange()) {
	    // Reset old font
	    setFontValues(oldFont, oldUnderline);
	    setFontChooserBar();
	} else if (evt.isFontChanged()) {
	    setFontValues(evt.getFont(), evt.getUnderline());
	    setFontChooserBar();
	}
	// The second event carries the font actually in effect, which may differ from the request if a
	// listener replaced it.
	if (!evt.isCancelFontChange()) {
	    evt = new JCFontEvent(this, id,
		oldFont, oldUnderline,
		getSelectedFont(), isUnderline(),
		false);
	    fireJCFontChangedEvent(evt);
	}
    }


    /**
     * Set the selected font to the font with the attributes given.
     * @param name the new font name
     * @param style the new font style
     * @param size the new font size
     * @param underline the new font underline
     */
    public void setSelectedFont(String name, int style, int size, boolean underline) {
	setOldFont();
	super.setSelectedFont(name, style, size, underline);
	setFontChooserBar();
	fireJCFontEvent(JCFontEvent.FONT_CHANGE);
    }

    /**
     * Set the selected font to the font with the attributes given.
     * @param font the new font
     * @param underline the new font underline
     */
    public void setSelectedFont(Font font, boolean underline) {
	setSelectedFont(font.getName(), font.getStyle(), font.getSize(), underline);
    }

    /**
     * Set the selected font to the font with the attributes given.
     * The underline value is taken from the font.
     * @param font the new font
     */
    public void setSelectedFont(Font font) {
	// The underline flag is read from the font itself rather than from the current chooser state.
	setSelectedFont(font.getName(), font.getStyle(), font.getSize(), isUnderline(font));
    }

}
