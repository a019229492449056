package com.klg.jclass.swing;

import java.awt.Container;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * A child frame of a {@link JCMDIPane}.  Its own menubar and toolbar are
 * shown on the window of the pane while the frame is selected.
 */
public class JCMDIFrame extends JInternalFrame {

    protected JMenuBar mdiMenuBar = null;
    protected JToolBar mdiToolBar = null;

    /**
     * Creates a resizable, closable, maximizable and iconifiable frame.
     */
    public JCMDIFrame(String title) {
	super(title, true, true, true, true);
    }

    public JCMDIFrame() {
	this("");
    }

    public JMenuBar getMDIMenuBar() {
	return mdiMenuBar;
    }

    /**
     * Sets the menubar shown on the window while this frame is selected.
     */
    public void setMDIMenuBar(JMenuBar mb) {
	mdiMenuBar = mb;
    }

    public JToolBar getMDIToolBar() {
	return mdiToolBar;
    }

    /**
     * Sets the toolbar shown on the window while this frame is selected.
     */
    public void setMDIToolBar(JToolBar tb) {
	mdiToolBar = tb;
    }

    /**
     * Puts back the content pane that the JCMDIPane moved out while this
     * frame was maximized.
     */
    public void restoreContainer(Container content) {
	setContentPane(content);
    }
}
