package com.klg.jclass.util.swing;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A font chooser pane: a list of font names, a list of sizes, a check box
 * for each style shown, and a sample in the chosen font.  Like
 * JCFontChooserBar, each choice fires fontChanging, which a listener may
 * cancel or give another font, then fontChanged.
 */
public class JCFontChooserPane extends JCFontChooser implements ActionListener, ListSelectionListener {

    protected JList nameList;
    protected JList sizeList;
    protected JCheckBox boldCheckBox;
    protected JCheckBox italicCheckBox;
    protected JCheckBox underlineCheckBox;
    protected JLabel sample;

    /**
     * The style controls shown: a mask of JCFontChooserBar's BOLD, ITALIC and
     * UNDERLINE.
     */
    protected int styleControls = JCFontChooserBar.ALL;
    protected boolean toolTipEnabled;

    /**
     * True while the controls are moved to the chosen font, which is no
     * choice of the user's.
     */
    protected boolean updating = false;

    public JCFontChooserPane() {
	super();
	init();
    }

    public JCFontChooserPane(Font font) {
	super(font);
	init();
    }

    public JCFontChooserPane(Font font, boolean underline) {
	super(font, underline);
	init();
    }

    public JCFontChooserPane(String name, int style, int size, boolean underline) {
	super(name, style, size, underline);
	init();
    }

    protected void init() {
	setLayout(new BorderLayout());
	// Fills the inherited String[] name list that the JList below reads; this class's JList field
	// is still null here.
	setNameList();
	nameList = new JList(getNameList());
	sizeList = new JList(getSizeList());
	nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	sizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	nameList.addListSelectionListener(this);
	sizeList.addListSelectionListener(this);
	JPanel lists = new JPanel(new GridLayout(1, 2));
	lists.add(new JScrollPane(nameList));
	lists.add(new JScrollPane(sizeList));
	add(lists, BorderLayout.CENTER);

	JPanel styles = new JPanel(new GridLayout(3, 1));
	boldCheckBox = new JCheckBox("Bold");
	italicCheckBox = new JCheckBox("Italic");
	underlineCheckBox = new JCheckBox("Underline");
	JCheckBox[] boxes = {boldCheckBox, italicCheckBox, underlineCheckBox};
	for (int i = 0; i < boxes.length; i++) {
	    boxes[i].addActionListener(this);
	    styles.add(boxes[i]);
	}
	add(styles, BorderLayout.EAST);

	sample = new JLabel("AaBbYyZz", JLabel.CENTER);
	add(sample, BorderLayout.SOUTH);

	// Must follow the building of every control, because it selects them by the chosen font.
	setFontChooserPane();
	setToolTipEnabled(true);
    }

    public void setNameList(String[] names) {
	super.setNameList(names);
	// The list is null until init builds it, so until then the names are only stored.
	if (nameList != null) {
	    // Replacing the list data must not count as the user choosing a font.
	    updating = true;
	    nameList.setListData(names);
	    updating = false;
	    // The old selection went with the old data; this selects the chosen name again, or none if
	    // it is absent.
	    setFontChooserPane();
	}
    }

    /**
     * Sets the style controls shown, a mask of JCFontChooserBar's BOLD,
     * ITALIC and UNDERLINE (NONE or ALL too).
     */
    public void setStyleControls(int styleControls) {
	this.styleControls = styleControls;
	// Hiding a box leaves the style as it is.
	boldCheckBox.setVisible((styleControls & JCFontChooserBar.BOLD) != 0);
	italicCheckBox.setVisible((styleControls & JCFontChooserBar.ITALIC) != 0);
	underlineCheckBox.setVisible((styleControls & JCFontChooserBar.UNDERLINE) != 0);
	revalidate();
	repaint();
    }

    public int getStyleControls() {
	return styleControls;
    }

    public void setToolTipEnabled(boolean enable) {
	toolTipEnabled = enable;
	nameList.setToolTipText(enable ? "Font" : null);
	sizeList.setToolTipText(enable ? "Font Size" : null);
	boldCheckBox.setToolTipText(enable ? "Bold" : null);
	italicCheckBox.setToolTipText(enable ? "Italic" : null);
	underlineCheckBox.setToolTipText(enable ? "Underline" : null);
    }

    public boolean isToolTipEnabled() {
	return toolTipEnabled;
    }

    /**
     * Moves the lists, check boxes and sample to the chosen font.
     */
    protected void setFontChooserPane() {
	// Set while the controls are moved, so valueChanged ignores these selections.
	updating = true;
	select(nameList, getFontName());
	select(sizeList, Integer.toString(getFontSize()));
	// setSelected fires no action event, so actionPerformed needs no updating guard.
	boldCheckBox.setSelected(isBold());
	italicCheckBox.setSelected(isItalic());
	underlineCheckBox.setSelected(isUnderline());
	sample.setFont(getSelectedFont());
	updating = false;
    }

    // Selects the value, or nothing when the list lacks it.
    private static void select(JList list, String value) {
	list.setSelectedValue(value, true);
	// setSelectedValue leaves the old selection when the value is absent, so it is cleared; a size
	// such as 13 shows no selection.
	if (!value.equals(list.getSelectedValue())) {
	    list.clearSelection();
	}
    }

    public void actionPerformed(ActionEvent evt) {
	// Saved before the field changes, so the event carries the font from before the click.
	setOldFont();
	if (evt.getSource() == boldCheckBox) {
	    setBold(boldCheckBox.isSelected());
	    fireJCFontEvent(JCFontEvent.BOLD_STYLE_CHANGE);
	} else if (evt.getSource() == italicCheckBox) {
	    setItalic(italicCheckBox.isSelected());
	    fireJCFontEvent(JCFontEvent.ITALIC_STYLE_CHANGE);
	} else if (evt.getSource() == underlineCheckBox) {
	    setUnderline(underlineCheckBox.isSelected());
	    fireJCFontEvent(JCFontEvent.UNDERLINE_STYLE_CHANGE);
	}
    }

    public void valueChanged(ListSelectionEvent evt) {
	JList list = (JList)evt.getSource();
	// Skips selections made by the code, adjustments still in progress, and cleared selections.
	if (updating || evt.getValueIsAdjusting() || list.getSelectedValue() == null) {
	    return;
	}
	setOldFont();
	if (list == nameList) {
	    setFontName(list.getSelectedValue().toString());
	    fireJCFontEvent(JCFontEvent.FONT_NAME_CHANGE);
	} else {
	    // The size list holds only numbers, so parseInt succeeds.
	    setFontSize(Integer.parseInt(list.getSelectedValue().toString()));
	    fireJCFontEvent(JCFontEvent.FONT_SIZE_CHANGE);
	}
    }

    /**
     * Fires fontChanging; on cancel the old font comes back and no
     * fontChanged follows, otherwise fontChanged reports the font in effect,
     * which a listener may have replaced.
     */
    protected void fireJCFontEvent(int id) {
	JCFontEvent evt = new JCFontEvent(this, id, oldFont, oldUnderline,
					  getSelectedFont(), isUnderline(), true);
	fireJCFontChangingEvent(evt);
	// On cancel the old font returns.
	if (evt.isCancelFontChange()) {
	    setFontValues(oldFont, oldUnderline);
	} else if (evt.isFontChanged()) {
	    setFontValues(evt.getFont(), evt.getUnderline());
	}
	// Runs on cancel too, moving the control the user changed back.
	setFontChooserPane();
	if (!evt.isCancelFontChange()) {
	    // Built anew after the listeners, so it reports the font in effect.
	    fireJCFontChangedEvent(new JCFontEvent(this, id, oldFont, oldUnderline,
						   getSelectedFont(), isUnderline(), false));
	}
    }

    public void setSelectedFont(String name, int style, int size, boolean underline) {
	// Must run before the change, which fires even when the font stays the same.
	setOldFont();
	super.setSelectedFont(name, style, size, underline);
	fireJCFontEvent(JCFontEvent.FONT_CHANGE);
    }

    public void setSelectedFont(Font font) {
	// The underline comes from the font's attribute, not from the current setting.
	setSelectedFont(font.getName(), font.getStyle(), font.getSize(), isUnderline(font));
    }
}
