package com.klg.jclass.swing;

import java.util.EventListener;

/**
 * Hears a {@link JCWizard} move between its pages and finish, cancel or ask
 * for help.  A nextBegin or previousBegin listener can stop the move with
 * <code>setCancelPageChange(true)</code>.
 */
public interface JCWizardListener extends EventListener {

    /**
     * Called before the move to the next page; setting cancel page change on the event keeps the
     * current page.
     */
    public void nextBegin(JCWizardEvent e);

    public void nextComplete(JCWizardEvent e);

    /**
     * Works the same way for the move to the previous page.
     */
    public void previousBegin(JCWizardEvent e);

    public void previousComplete(JCWizardEvent e);

    public void finished(JCWizardEvent e);

    public void canceled(JCWizardEvent e);

    public void help(JCWizardEvent e);
}
