package com.klg.jclass.util.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Stack;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * A help viewer of three JCHTMLPanes: a title pane across the top, and
 * beside each other a contents pane and a view pane.  A link in the
 * contents pane loads its page into the view pane; a link in the view pane
 * loads into the view pane too.  An optional tool bar goes Back to the page
 * the view pane showed before, and Home to the view page.
 */
public class JCHelpPane extends JPanel {

    protected JCHTMLPane titlePane;
    protected JCHTMLPane contentsPane;
    protected JCHTMLPane viewPane;
    protected JToolBar toolBar;

    protected URL titlePage;
    protected URL contentsPage;
    protected URL viewPage;
    protected boolean useToolBar = true;

    /**
     * The pages the view pane showed before the one it shows.
     */
    protected Stack history = new Stack();
    /**
     * Set by back() so the page change its load causes pushes nothing; the page listener clears it
     * on every change.
     */
    protected boolean goingBack = false;

    public JCHelpPane() {
	super(new BorderLayout());
	titlePane = new JCHTMLPane();
	viewPane = new JCHTMLPane();
	// Links clicked in the contents pane load into the view pane, never into the contents pane
	// itself.
	contentsPane = new JCHTMLPane() {
	    protected void followLink(URL url) {
		new PageLoader(this, viewPane, url);
	    }
	};
	viewPane.addPropertyChangeListener("page", new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent e) {
		// The first page shown has no old value, so the history never holds null.
		if (!goingBack && e.getOldValue() != null) {
		    history.push(e.getOldValue());
		}
		goingBack = false;
	    }
	});

	toolBar = new JToolBar();
	toolBar.add(new JCAction("ActionBack") {
	    public void actionPerformed(ActionEvent e) {
		back();
	    }
	}.createButton());
	toolBar.add(new JCAction("ActionHome") {
	    public void actionPerformed(ActionEvent e) {
		// Home goes through load(), so it does nothing while no view page is set.
		load(viewPane, viewPage);
	    }
	}.createButton());
	add(toolBar, BorderLayout.NORTH);

	JScrollPane title = new JScrollPane(titlePane);
	title.setPreferredSize(new Dimension(400, 60));
	JPanel panes = new JPanel(new BorderLayout());
	panes.add(title, BorderLayout.NORTH);
	JScrollPane contents = new JScrollPane(contentsPane);
	contents.setPreferredSize(new Dimension(150, 300));
	panes.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, contents, new JScrollPane(viewPane)),
		  BorderLayout.CENTER);
	add(panes, BorderLayout.CENTER);
    }

    /**
     * Shows the page the view pane showed before, if any.
     */
    protected void back() {
	if (!history.isEmpty()) {
	    goingBack = true;
	    final URL url = (URL)history.pop();
	    new JCHTMLPane.PageLoader(viewPane, url) {
		public void finished() {
		    super.finished();
		    // The page was not shown: the history stays as it was.
		    if (goingBack) {
			goingBack = false;
			history.push(url);
		    }
		}
	    };
	}
    }

    /**
     * Loads the page into the pane, as a clicked link would be.
     */
    protected void load(JCHTMLPane pane, URL url) {
	// A null URL leaves the pane showing what it showed; the setters still store the null.
	if (url != null) {
	    new JCHTMLPane.PageLoader(pane, url);
	}
    }

    public URL getTitlePage() {
	return titlePage;
    }

    public void setTitlePage(URL url) {
	titlePage = url;
	load(titlePane, url);
    }

    public URL getContentsPage() {
	return contentsPage;
    }

    public void setContentsPage(URL url) {
	contentsPage = url;
	load(contentsPane, url);
    }

    public URL getViewPage() {
	return viewPage;
    }

    /**
     * Sets the view page, the Home of the view pane, and shows it.
     */
    public void setViewPage(URL url) {
	viewPage = url;
	load(viewPane, url);
    }

    public boolean isUseToolBar() {
	return useToolBar;
    }

    public void setUseToolBar(boolean useToolBar) {
	this.useToolBar = useToolBar;
	// The tool bar stays in the layout whatever the flag; it is only hidden and shown.
	toolBar.setVisible(useToolBar);
	revalidate();
    }
}
