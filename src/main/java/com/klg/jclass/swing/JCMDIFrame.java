package com.klg.jclass.swing;

import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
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
	// In order: resizable, closable, maximizable, iconifiable.
	super(title, true, true, true, true);
    }

    public JMenuBar getMDIMenuBar() {
	return mdiMenuBar;
    }

    /**
     * Sets the menubar shown on the window while this frame is selected.
     */
    public void setMDIMenuBar(JMenuBar mb) {
	mdiMenuBar = mb;
	showBars();
    }

    public JToolBar getMDIToolBar() {
	return mdiToolBar;
    }

    /**
     * Sets the toolbar shown on the window while this frame is selected.
     */
    public void setMDIToolBar(JToolBar tb) {
	mdiToolBar = tb;
	showBars();
    }

    /**
     * Shows the bars on the window at once while this frame is selected.
     */
    private void showBars() {
	// Acts only when selected and inside a JCMDIPane; otherwise the bars are only stored.
	if (isSelected() && getDesktopPane() instanceof JCMDIPane) {
	    JCMDIPane pane = (JCMDIPane)getDesktopPane();
	    // The pane chooses which bars to show for this frame.
	    pane.setMenuAndToolBarsToRootPane(this, pane.getMDIMenuBar(this), pane.getMDIToolBar(this));
	}
    }

    /**
     * A root pane whose layout leaves the content pane alone while the
     * JCMDIPane shows it maximized, outside this frame.
     */
    protected JRootPane createRootPane() {
	return new JRootPane() {
	    protected LayoutManager createRootLayout() {
		return new RootLayout() {
		    public void layoutContainer(Container parent) {
			Container content = getContentPane();
			// Taken before the root layout, which would size the content pane to fill this frame.
			Rectangle bounds = content.getBounds();
			super.layoutContainer(parent);
			// Once the content pane has been moved out of this frame's layered pane, its former
			// bounds are put back, so the root layout cannot undo the JCMDIPane's layout of it.
			if (content.getParent() != getLayeredPane()) {
			    content.setBounds(bounds);
			}
		    }
		};
	    }
	};
    }

    /**
     * Puts back the content pane that the JCMDIPane moved out while this
     * frame was maximized.
     */
    public void restoreContainer(Container content) {
	// setContentPane puts the content back into this frame's layered pane.
	setContentPane(content);
    }
}
