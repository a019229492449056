/*
 * Turns a URL property to and from text for a bean editor, with empty text standing for no URL,
 * and gives a constructor call as the Java source for the value.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Edits a URL property as text; empty text is no URL.
 */
public class URLEditor extends PropertyEditorSupport {

    public String getAsText() {
	return getValue() == null ? "" : getValue().toString();
    }

    public void setAsText(String text) {
	if (text.length() == 0) {
	    setValue(null);
	    return;
	}
	try {
	    setValue(new URL(text));
	} catch (MalformedURLException e) {
	    // A text that cannot be parsed is reported as IllegalArgumentException, the exception
	    // setAsText declares.
	    throw new IllegalArgumentException(e.getMessage());
	}
    }

    public String getJavaInitializationString() {
	return getValue() == null ? "null" : "new java.net.URL(\"" + getValue() + "\")";
    }
}
