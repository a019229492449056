package com.klg.jclass.swing;

import java.util.EventObject;

/**
 * An event of a {@link JCWizard}: the page being left, or the page shown
 * for finished, canceled and help, and the page being shown.
 */
public class JCWizardEvent extends EventObject {

    private JCWizardPage page;
    private JCWizardPage targetPage;
    private boolean pageChanging;
    /**
     * False unless a listener stops a move that can still be stopped.
     */
    private boolean cancelPageChange = false;

    /**
     * @param source the wizard
     * @param page the page being left, or the page shown
     * @param targetPage the page being shown, null when none
     * @param pageChanging if true, the move can still be stopped
     */
    public JCWizardEvent(JCWizard source, JCWizardPage page, JCWizardPage targetPage,
			 boolean pageChanging) {
	super(source);
	this.page = page;
	this.targetPage = targetPage;
	this.pageChanging = pageChanging;
    }

    public JCWizardPage getPage() {
	return page;
    }

    public JCWizardPage getTargetPage() {
	return targetPage;
    }

    public boolean isCancelPageChange() {
	return cancelPageChange;
    }

    /**
     * Stops the move to the target page.  Only effective on nextBegin and
     * previousBegin.
     */
    public void setCancelPageChange(boolean cancel) {
	// Ignored unless pageChanging, so complete, finish, cancel and help events always report
	// false.
	if (pageChanging) {
	    cancelPageChange = cancel;
	}
    }
}
