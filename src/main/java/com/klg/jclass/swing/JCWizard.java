package com.klg.jclass.swing;

import com.klg.jclass.util.JCListenerList;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Shows one {@link JCWizardPage} at a time, in the order the pages were
 * added, starting with the first.  The buttons each page offers move to the
 * next or previous page, or report finish, cancel and help to the
 * JCWizardListeners.
 */
public class JCWizard extends JPanel {

    /**
     * Pages in the order added; the index of each is also its card name, "page" + index.
     */
    protected Vector pages = new Vector();
    /**
     * -1 until the first page is added.
     */
    protected int currentIndex = -1;
    protected JCListenerList listeners = null;

    public JCWizard() {
	super(new CardLayout());
    }

    /**
     * Adds a JCWizardPage after the others and joins its buttons.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
	// Other components are added as they are, outside the page order.
	if (!(comp instanceof JCWizardPage)) {
	    super.addImpl(comp, constraints, index);
	    return;
	}
	final JCWizardPage page = (JCWizardPage)comp;
	// The index is ignored and the page appended; its card name uses the size before the page is
	// stored, so "page0", "page1" and so on match indexes in pages.
	super.addImpl(page, "page" + pages.size(), -1);
	pages.addElement(page);
	// The first page added becomes current, matching the card CardLayout shows first.
	if (currentIndex == -1) {
	    currentIndex = 0;
	}
	// join skips null buttons.
	join(page.getNextButton(), new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		next();
	    }
	});
	join(page.getPreviousButton(), new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		previous();
	    }
	});
	join(page.getFinishButton(), new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Finish, cancel and help events have no target page and cannot be stopped.
		fire(FINISHED, new JCWizardEvent(JCWizard.this, page, null, false));
	    }
	});
	join(page.getCancelButton(), new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		fire(CANCELED, new JCWizardEvent(JCWizard.this, page, null, false));
	    }
	});
	join(page.getHelpButton(), new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		fire(HELP, new JCWizardEvent(JCWizard.this, page, null, false));
	    }
	});
    }

    private static void join(JButton button, ActionListener l) {
	if (button != null) {
	    button.addActionListener(l);
	}
    }

    /**
     * Returns the page shown, null when there is none.
     */
    public JCWizardPage getCurrentPage() {
	return currentIndex == -1 ? null : (JCWizardPage)pages.elementAt(currentIndex);
    }

    /**
     * Shows the next page, unless the page shown is the last or a nextBegin
     * listener stops the move.
     */
    public void next() {
	move(1, NEXT_BEGIN, NEXT_COMPLETE);
    }

    /**
     * Shows the previous page, unless the page shown is the first or a
     * previousBegin listener stops the move.
     */
    public void previous() {
	move(-1, PREVIOUS_BEGIN, PREVIOUS_COMPLETE);
    }

    protected void move(int step, int begin, int complete) {
	int target = currentIndex + step;
	// Does nothing with no pages or past either end.
	if (currentIndex == -1 || target < 0 || target >= pages.size()) {
	    return;
	}
	JCWizardPage page = getCurrentPage();
	JCWizardPage targetPage = (JCWizardPage)pages.elementAt(target);
	// Every listener sees this one event, so the last call to setCancelPageChange decides.
	JCWizardEvent e = new JCWizardEvent(this, page, targetPage, true);
	fire(begin, e);
	if (e.isCancelPageChange()) {
	    return;
	}
	currentIndex = target;
	((CardLayout)getLayout()).show(this, "page" + target);
	// A fresh event that cannot be stopped; its page is the one left.
	fire(complete, new JCWizardEvent(this, page, targetPage, false));
    }

    public void addJCWizardListener(JCWizardListener l) {
	// JCListenerList returns the list to keep, so it is assigned back.
	listeners = JCListenerList.add(listeners, l);
    }

    public void removeJCWizardListener(JCWizardListener l) {
	listeners = JCListenerList.remove(listeners, l);
    }

    private static final int NEXT_BEGIN = 0, NEXT_COMPLETE = 1, PREVIOUS_BEGIN = 2,
	PREVIOUS_COMPLETE = 3, FINISHED = 4, CANCELED = 5, HELP = 6;

    protected void fire(int type, JCWizardEvent e) {
	Enumeration en = JCListenerList.elements(listeners);
	while (en.hasMoreElements()) {
	    JCWizardListener l = (JCWizardListener)en.nextElement();
	    switch (type) {
	    case NEXT_BEGIN: l.nextBegin(e); break;
	    case NEXT_COMPLETE: l.nextComplete(e); break;
	    case PREVIOUS_BEGIN: l.previousBegin(e); break;
	    case PREVIOUS_COMPLETE: l.previousComplete(e); break;
	    case FINISHED: l.finished(e); break;
	    case CANCELED: l.canceled(e); break;
	    // HELP and any other type go to help.
	    default: l.help(e); break;
	    }
	}
    }
}
