package com.klg.jclass.beans;

import java.beans.PropertyEditorSupport;

/**
 * A PropertyEditor of an int property that takes one of a few values, each
 * shown as its tag.
 */
public class TagEditor extends PropertyEditorSupport {

    protected String[] tags;
    protected int[] values;

    /**
     * tags[i] names values[i], so both arrays must have the same length.
     */
    public TagEditor(String[] tags, int[] values) {
	this.tags = tags;
	this.values = values;
    }

    public String[] getTags() {
	return tags;
    }

    public String getAsText() {
	int value = ((Integer)getValue()).intValue();
	for (int i = 0; i < values.length; i++) {
	    if (values[i] == value) {
		return tags[i];
	    }
	}
	// A value with no tag is shown as its decimal number.
	return String.valueOf(value);
    }

    public void setAsText(String text) {
	for (int i = 0; i < tags.length; i++) {
	    if (tags[i].equals(text)) {
		setValue(new Integer(values[i]));
		return;
	    }
	}
	// The text must equal a tag exactly, case included; any other text is rejected.
	throw new IllegalArgumentException(text);
    }

    public String getJavaInitializationString() {
	// The Integer as a decimal literal, e.g. "3".
	return String.valueOf(getValue());
    }
}
