package com.klg.jclass.util.swing;

import com.klg.jclass.swing.JCVersion;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * A component to display HTML files.
 * The mouse cursor changes into 
 * a finger cursor when hovering over a link.
 * Clicking on a link loads the linked page into the pane.
 * If the link cannot be loaded, the previous document is kept
 * and a beep sounds.
 * <p>
 * The pane will have a "busy" cursor when loading a page.
 */

public class JCHTMLPane extends JEditorPane implements Serializable {

    /**
     * Tracks whether the mouse is over a link so restoreCursor knows which cursor to return to
     * after loading.
     */
    protected boolean inLink = false;

    protected Cursor defaultCursor = null;
    protected Cursor handCursor = null;
    protected Cursor waitCursor = null;

    /**
     * Create an empty <code>JCHTMLPane</code>.
     */
    public JCHTMLPane() {
	setEditable(false);
	setContentType("text/html");
	addHyperlinkListener(new LinkListener());
    }

    /**
     * Create a <code>JCHTMLPane</code> with the page specified
     * by the url.
     * @param url the URL to load
     */
    public JCHTMLPane(URL url) {
	setEditable(false);
	setContentType("text/html");

	// The current document is kept so a failed load can put it back instead of leaving an empty
	// pane.
	Document document = getDocument();    
	try {
	    setPage(url);
	} catch(IOException ioe) {
	    setDocument(document);
	    getToolkit().beep();
	}
	addHyperlinkListener(new LinkListener());
    }

    /**
     * Create a <code>JCHTMLPane</code> which displays the
     * HTML text passed in.
     * @param text the HTML text to be displayed
     */
    public JCHTMLPane(String text) {
	setEditable(false);
	setContentType("text/html");
	setText(text);
	addHyperlinkListener(new LinkListener());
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
     * Get the current URL being displayed.
     */
    public URL getPage() {
	return (super.getPage());
    }

    /**
     * Load the specified URL.
     * @param url the URL to load
     */
    public void setPage(URL url) throws IOException {
	super.setPage(url);
    }


    /**
     * Links are reported by the hyperlink listener, so cursor changes follow ENTERED and EXITED
     * events.
     */
    protected void enterLink() {
	inLink = true;
	switchCursorToHand();
    }

    protected void exitLink() {
	inLink = false;
	restoreCursor();
    }

    protected void followLink(URL url) {
	// The loader is created but not started here; loading only proceeds if JCSwingWorker starts on
	// construction.
	new PageLoader(this, url);
    }



    protected void switchCursorToHand() {
	if (defaultCursor == null) {
	    // The first cursor seen is remembered once as the default, before any hand or wait cursor
	    // replaces it.
	    defaultCursor = getCursor();
	}
	if (handCursor == null) {
	    handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}
	setCursor(handCursor);
    }

    protected void restoreCursor() {
	// After a load, the hand cursor comes back if the mouse is still over a link.
	if (inLink) {
	    setCursor(handCursor);
	} else {
	    setCursor(defaultCursor);
	}
    }

    protected void switchCursorToWait() {
	if (defaultCursor == null) {
	    defaultCursor = getCursor();
	}
	if (waitCursor == null) {
	    waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	}
	setCursor(waitCursor);
    }


    /**
     * A worker that loads a specified page
     * in the http content viewer and changes the cursor and routes
     * any page loading exceptions.
     */   
    static class PageLoader extends JCSwingWorker implements Serializable {

	protected URL       url;
	protected Cursor    savedCursor;
	protected JCHTMLPane      pane;
	final JCHTMLPane owner;

	/**
	 * Construct a page loader that loads the specified
	 * url, using the pane to display it, and the owner
	 * to change its cursor.  This allows a link to load
	 * a page into its own pane.
	 *
	 */
	public PageLoader(JCHTMLPane owner, URL url) {
	    this(owner, owner, url);
	}

	/**
	 * Construct a page loader that loads the specified
	 * url, using the pane to display it.  In this case,
	 * the owner is the thing that gets a cursor change.
	 */
	public PageLoader(JCHTMLPane owner, JCHTMLPane pane, URL url) {
	    this.owner = owner;
	    this.url = url;
	    this.pane = pane;
	}

	/**
	 * Do the necessary cursor setup.
	 */
	public void start() {
    	    owner.switchCursorToWait();
	}

	/**
	 * Load the page into the pane on the event thread, and wait until
	 * it is shown; on failure the previous document is restored and a
	 * beep sounds.
	 */
	public Object construct() {
	    // The page is opened here first, off the event thread: the pane loads an HTML page in
	    // the background and tells of a failure by a beep alone.
	    try {
		url.openStream().close();
	    } catch(IOException ioe) {
		owner.getToolkit().beep();
		return(null);
	    }
	    final boolean[] shown = new boolean[1];
	    final PropertyChangeListener listener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
		    synchronized(shown) {
			shown[0] = true;
			shown.notifyAll();
		    }
		}
	    };
	    try {
		// setPage is a Swing call, so it runs on the event thread. It tells by the page
		// property when the new page is in; a page of the same file is not loaded again.
		SwingUtilities.invokeAndWait( new Runnable() { 
              public void run() {
		  Document document = pane.getDocument();    
		  URL loaded = pane.getPage();
		  pane.addPropertyChangeListener("page", listener);
		  try {
		      pane.setPage(url);
		      if (loaded != null && loaded.sameFile(url)) {
			  listener.propertyChange(null);
		      }
		  } catch(IOException ioe) {
		      pane.setDocument(document);
		      owner.getToolkit().beep();
		      listener.propertyChange(null);
		  }
	      } } );
		synchronized(shown) {
		    while (!shown[0]) {
			shown.wait();
		    }
		}
	    } catch(Exception e) {
	    }
	    pane.removePropertyChangeListener("page", listener);
	    return(null);
	}

	/**
	 * Clean up cursor.
	 */
	public void finished() {
	    owner.restoreCursor();
	    // Throws if the pane has no parent.
	    pane.getParent().repaint();
	}    
    }

    /**
     * Follow the URL on the selected by the user.
     */
    class LinkListener implements HyperlinkListener,Serializable {

	public void hyperlinkUpdate(HyperlinkEvent evt) {
	    HyperlinkEvent.EventType type = evt.getEventType();
	    if (type == HyperlinkEvent.EventType.ACTIVATED) {
		followLink(evt.getURL());
	    } else if (type == HyperlinkEvent.EventType.ENTERED) {
		enterLink();
	    } else if (type == HyperlinkEvent.EventType.EXITED) {
		exitLink();
	    }
	}
    }
}
