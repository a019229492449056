package com.klg.jclass.swing;

import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCSpring;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/** 
 * Represents a basic page for use within a <code>JCWizard</code>.
 */
public class JCWizardPage extends JCBox implements Serializable {
	
	/** 
	 * Defines no buttons. 
	 */
    public static final int NO_BUTTONS = 0x00;
    
    /** 
     * Defines the previous button.
	 */
    public static final int PREVIOUS = 0x01;
    
    /** 
     * Defines the next button.
	 */
    public static final int NEXT = 0x02;
    
    /** 
     * Defines the finish button.
	 */
    public static final int FINISH = 0x04;
    
    /** 
     * Defines the cancel button.
	 */
    public static final int CANCEL = 0x08;
    
    /** 
     * Defines the help button.
	 */
    public static final int HELP = 0x10;
    
    /** 
     * Defines all buttons. 
	 */
    public static final int ALL = PREVIOUS | NEXT | FINISH | CANCEL | HELP;
    
    /** 
     * A reference to the previous button created. 
	 */
    protected JButton previousButton;
    
    /**
     * A reference to the next button created. 
	 */
    protected JButton nextButton;
    
    /**
     * A reference to the finish button created.
	 */
    protected JButton finishButton;
    
    /**
     * A reference to the cancel button created. 
	 */
    protected JButton cancelButton;
    
    /**
     * A reference to the help button created.
	 */
    protected JButton helpButton;
    /**
     * Actions exist only for the buttons requested in the constructor. The rest stay null, like
     * their button fields.
     */
    private NextAction nextAction;
    private PreviousAction previousAction;
    private CancelAction cancelAction;
    private HelpAction helpAction;
    
    
    /**
     * Gap placed before each of finish, cancel and help, setting them apart from previous and
     * next.
     */
    protected static final int GROUP_SPACING = 10;
    /**
     * Strut width at each end of the button row.
     */
    protected static final int MARGIN = 10;
    
    protected JPanel buttonBox;
    protected JSeparator separator;
    protected Container contentPane;

    /** 
     * Constructs a <code>JCWizardPage</code> with a <code>JPanel</code> 
     * associated with it and all the navigation buttons. 
	 */
    public JCWizardPage() {
		this(ALL);
    }
    
    /** 
     * Constructs a <code>JCWizardPage</code> with a <code>JPanel</code> 
     * associated with it and the buttons defined by <code>buttons</code>.
     * <p>
	 * The buttons parameter can be any OR-mask combination of:
	 * <blockquote><code>
	 * <pre>NO_BUTTONS</pre>
	 * <pre>PREVIOUS</pre>
	 * <pre>NEXT</pre>
	 * <pre>FINISH</pre>
	 * <pre>CANCEL</pre>
	 * <pre>HELP</pre>
	 * <pre>ALL</pre>
	 * </code></blockquote>
	 * @param buttons The combination of buttons to display.
	 */
    public JCWizardPage(int buttons) {
		// Children stack in the order added: content pane, spring, separator, button row.
		super(BoxLayout.Y_AXIS);
		
		contentPane = new JPanel();
		
		/* Create the general structure. */
		add(contentPane);
		// The spring takes the extra height, so the separator and buttons stay at the bottom.
		add(JCSpring.createVerticalSpring());
		add(new JSeparator());
	
		buttonBox = JCBox.createHorizontalBox();
		// Named so the row can be found by name among the page's children.
		buttonBox.setName("buttonbox");
		
		add(buttonBox);
	
		// The row is still added but stays empty: no margins, no spring. Every button getter then
		// returns null.
		if (buttons == NO_BUTTONS) {
		    return;
		}
		
		// Left margin, then a spring that pushes the buttons to the right.
		buttonBox.add(JCBrace.createHorizontalBrace(MARGIN));
	
		buttonBox.add(JCSpring.createHorizontalSpring());
	
		// Buttons go in a fixed order whatever bits are set: previous, next, finish, cancel, help.
		// E.g. NEXT | CANCEL (0x0A) gives next, a gap, then cancel.
		if ((buttons & PREVIOUS) != 0) {
		    previousAction = new PreviousAction(this);
		    previousButton = previousAction.createButton();
		    buttonBox.add(previousButton);
		}
		if ((buttons & NEXT) != 0) {
		    nextAction = new NextAction(this);
		    nextButton = nextAction.createButton();
		    buttonBox.add(nextButton);
		}
		if ((buttons & FINISH) != 0) {
		    buttonBox.add(JCBrace.createHorizontalBrace(GROUP_SPACING));
		
		    // Finish is a plain labelled button with no action attached. Handlers go on the result
		    // of getFinishButton.
		    finishButton = new JButton("Finish");
		    buttonBox.add(finishButton);
		}
		if ((buttons & CANCEL) != 0) {
		    buttonBox.add(JCBrace.createHorizontalBrace(GROUP_SPACING));
	    
		    cancelAction = new CancelAction(this);
		    cancelButton = cancelAction.createButton();
		    buttonBox.add(cancelButton);
		}
		if ((buttons & HELP) != 0) {
		    buttonBox.add(JCBrace.createHorizontalBrace(GROUP_SPACING));
		    
		    helpAction = new HelpAction(this);
		    helpButton = helpAction.createButton();
		    buttonBox.add(helpButton);
		}
		
		// Right margin, matching the left one.
		buttonBox.add(JCBrace.createHorizontalBrace(MARGIN));
    }

    /** 
     * Gets the next button created by the Wizard page.
     * @return The Next button.
     */
    public JButton getNextButton() {
	// Null unless NEXT was in the constructor's mask. Each button getter behaves the same for its
	// own bit.
	return nextButton;
    }

    /** 
     * Gets the previous button created by the Wizard page.
     * @return The Previous button 
     */
    public JButton getPreviousButton() {
	return previousButton;
    }
    
    /** 
     * Gets the finish button created by the Wizard page.
     * @return The Finish button.
     */
    public JButton getFinishButton() {
	return finishButton;
    }

    /** 
     * Gets the cancel button created by the Wizard page.
     * @return The Cancel button.
     */
    public JButton getCancelButton() {
	return cancelButton;
    }

    /** 
     * Gets the Help button created by the Wizard page.
     * @return The help button.
     */
    public JButton getHelpButton() {
		return helpButton;
    }

    /** Nothing can be set within this component.
     * @param about Nothing happens.
     */
    public void setAbout(String about) {
    }

    /** Returns the version string.
     * @return the version string.
     */
    public String getAbout() {
		// The About text is read-only and comes from the product version.
		return JCVersion.getVersionString();
    }
    
    /**
     * Sets the <code>Container</code> which holds the contents
     * of the <code>JCWizardPage</code>.
     * @param pane The Container which holds the contents.
     */
    public void setContentPane(Container pane) {
		// Checked before removeAll, so a null pane cannot leave the page emptied.
		if (pane == null) {
		    throw new NullPointerException("content pane must be non-null");
		}
	
		// All children are rebuilt in the original order. Adding only the new pane would place it
		// below the buttons.
		removeAll();
	
		contentPane = pane;
	
		add(contentPane);
		add(JCSpring.createVerticalSpring());
		add(new JSeparator());
		// The existing button row is reused, so the buttons and their actions survive the swap.
		add(buttonBox);
    }
	
    /** 
     * Gets the container holding this <code>JCWizardPage</code>'s pane. 
     * @return The contentPane.
     */
    public Container getContentPane() {
		return contentPane;
    }

    //----------------------------------------------------------------------------
    // Action classes
    //----------------------------------------------------------------------------

    static class NextAction extends JCAction implements Serializable {
		
		private final JCWizardPage wizardPage;
	
		public NextAction(JCWizardPage wizardPage) {
		    // Each action class passes its own key to JCAction.
		    super("ActionNext");
			 this.wizardPage = wizardPage;
		}

		public void actionPerformed(ActionEvent e) {
		}
    }

    static class PreviousAction extends JCAction implements Serializable {
		
		private final JCWizardPage wizardPage;
	
		public PreviousAction(JCWizardPage wizardPage) {
		    super("ActionPrevious");
		    this.wizardPage = wizardPage;
		}
	
		public void actionPerformed(ActionEvent e) {
		}
    }

    static class CancelAction extends JCAction implements Serializable {
		
		private final JCWizardPage wizardPage;
	
		public CancelAction(JCWizardPage wizardPage) {
		    super("ActionCancel");
		    this.wizardPage = wizardPage;
		}
	
		public void actionPerformed(ActionEvent e) {
		}
    }

    static class HelpAction extends JCAction implements Serializable {
		
		private final JCWizardPage wizardPage;
		
		public HelpAction(JCWizardPage wizardPage) {
		    super("ActionHelp");
		    this.wizardPage = wizardPage;
		}
	
		public void actionPerformed(ActionEvent e) {
		}
    }
}
