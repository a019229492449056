/*
 * Tests a wizard made of pages with optional button rows, and the listener events the wizard fires
 * as the current page changes. buttonTexts reads a page's JButton labels in their order in the
 * button box. build puts three pages into a wizard, registers a Recorder, and shows the wizard in
 * a frame, which tearDown disposes if a test created one. Recorder logs each callback name with
 * its event, and when its required field is set and empty, it cancels the move in nextBegin.
 */
package com.klg.jclass.swing;

import static org.junit.Assert.*;

import com.klg.jclass.Edt;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class JCWizardTest {

    JFrame window;

    @After
    public void tearDown() throws Exception {
        Edt.run(() -> { if (window != null) window.dispose(); });
    }

    static List<String> buttonTexts(JCWizardPage page) {
        List<String> texts = new ArrayList<>();
        // Only JButton children are counted; anything else in the button box is skipped.
        for (Component c : page.buttonBox.getComponents()) {
            if (c instanceof JButton) texts.add(((JButton)c).getText());
        }
        return texts;
    }

    @Test
    public void pageButtonsFollowTheMask() throws Exception {
        Edt.run(() -> {
            // A page built with no mask gets all five buttons in this fixed order.
            assertEquals(Arrays.asList("< Previous", "Next >", "Finish", "Cancel", "Help"),
                         buttonTexts(new JCWizardPage()));
            // The mask selects the buttons, but the order shown follows the page's fixed order,
            // not the order the bits are written; getters for buttons left out return null.
            JCWizardPage page = new JCWizardPage(JCWizardPage.HELP | JCWizardPage.NEXT | JCWizardPage.CANCEL);
            assertEquals(Arrays.asList("Next >", "Cancel", "Help"), buttonTexts(page));
            assertNull(page.getPreviousButton());
            assertNull(page.getFinishButton());
            // NO_BUTTONS leaves the button box with no components at all.
            assertEquals(0, new JCWizardPage(JCWizardPage.NO_BUTTONS).buttonBox.getComponentCount());

            JPanel content = new JPanel();
            // The new pane takes the first child slot, and the button box stays the last child,
            // with its buttons unchanged.
            page.setContentPane(content);
            assertSame(content, page.getContentPane());
            assertSame(content, page.getComponent(0));
            assertSame(page.buttonBox, page.getComponent(page.getComponentCount() - 1));
            assertEquals(Arrays.asList("Next >", "Cancel", "Help"), buttonTexts(page));
            try {
                // A null pane is refused with NullPointerException, and the previous pane stays in
                // place.
                page.setContentPane(null);
                fail("a null pane is refused");
            } catch (NullPointerException expected) {
            }
            assertSame(content, page.getComponent(0));
        });
    }

    static class Recorder implements JCWizardListener {
        List<String> heard = new ArrayList<>();
        List<JCWizardEvent> events = new ArrayList<>();
        JTextField required;

        void hear(String what, JCWizardEvent e) {
            heard.add(what);
            events.add(e);
        }

        public void nextBegin(JCWizardEvent e) {
            hear("nextBegin", e);
            // Setting the cancel flag in nextBegin stops the move, so nextComplete is not fired
            // and the current page stays.
            if (required != null && required.getText().length() == 0) e.setCancelPageChange(true);
        }
        public void nextComplete(JCWizardEvent e) { hear("nextComplete", e); }
        public void previousBegin(JCWizardEvent e) { hear("previousBegin", e); }
        public void previousComplete(JCWizardEvent e) { hear("previousComplete", e); }
        public void finished(JCWizardEvent e) { hear("finished", e); }
        public void canceled(JCWizardEvent e) { hear("canceled", e); }
        public void help(JCWizardEvent e) { hear("help", e); }
    }

    /**
     * JUnit 4 creates a new test instance for each test method, so these pages, the recorder and
     * the name field start fresh in every test.
     */
    JCWizardPage[] pages = new JCWizardPage[3];
    JCWizard wizard;
    Recorder recorder = new Recorder();
    JTextField name = new JTextField();

    void build() {
        wizard = new JCWizard();
        for (int i = 0; i < 3; i++) {
            pages[i] = new JCWizardPage();
            // The first page holds the name field, which a test can make the recorder require; the
            // other pages hold labels.
            pages[i].getContentPane().add(i == 0 ? name : new JLabel("page " + (i + 1)));
            wizard.add(pages[i]);
        }
        wizard.addJCWizardListener(recorder);
        window = new JFrame();
        window.getContentPane().add(wizard);
        window.pack();
        window.setVisible(true);
    }

    @Test
    public void nextAndPreviousMoveOnePage() throws Exception {
        Edt.run(() -> {
            build();
            assertSame(pages[0], wizard.getCurrentPage());
            assertTrue(pages[0].isVisible());
            // One Next click fires nextBegin and then nextComplete, and hides the old page while
            // showing the new one.
            pages[0].getNextButton().doClick();
            assertSame(pages[1], wizard.getCurrentPage());
            assertTrue(pages[1].isVisible());
            assertFalse(pages[0].isVisible());
            assertEquals(Arrays.asList("nextBegin", "nextComplete"), recorder.heard);
            // The second event, nextComplete, reports the page being left, the page being moved
            // to, and the wizard as its source.
            assertSame(pages[0], recorder.events.get(1).getPage());
            assertSame(pages[1], recorder.events.get(1).getTargetPage());
            assertSame(wizard, recorder.events.get(1).getSource());

            pages[1].getPreviousButton().doClick();
            assertSame(pages[0], wizard.getCurrentPage());
            assertEquals(Arrays.asList("nextBegin", "nextComplete", "previousBegin", "previousComplete"),
                         recorder.heard);
        });
    }

    @Test
    public void nextBeginCanStopTheMove() throws Exception {
        Edt.run(() -> {
            build();
            // While the field is empty, the Next click is cancelled after nextBegin; once it has
            // text, wizard.next() moves to page 2.
            recorder.required = name;
            pages[0].getNextButton().doClick();
            assertSame(pages[0], wizard.getCurrentPage());
            assertEquals(Arrays.asList("nextBegin"), recorder.heard);
            name.setText("Ada");
            wizard.next();
            assertSame(pages[1], wizard.getCurrentPage());
        });
    }

    @Test
    public void finishCancelAndHelpReportTheCurrentPage() throws Exception {
        Edt.run(() -> {
            build();
            wizard.next();
            // The events from the move to page 2 are cleared, so only the three button clicks are
            // checked.
            recorder.heard.clear();
            recorder.events.clear();
            pages[1].getFinishButton().doClick();
            pages[1].getCancelButton().doClick();
            pages[1].getHelpButton().doClick();
            assertEquals(Arrays.asList("finished", "canceled", "help"), recorder.heard);
            // Finish, Cancel and Help each report the current page in their event.
            for (JCWizardEvent e : recorder.events) assertSame(pages[1], e.getPage());
        });
    }

    @Test
    public void noMovePastTheEnds() throws Exception {
        Edt.run(() -> {
            build();
            // Previous on the first page leaves the current page unchanged.
            pages[0].getPreviousButton().doClick();
            assertSame(pages[0], wizard.getCurrentPage());
            wizard.next();
            wizard.next();
            recorder.heard.clear();
            // Next on the last page neither moves nor fires any listener event.
            pages[2].getNextButton().doClick();
            assertSame(pages[2], wizard.getCurrentPage());
            assertTrue(recorder.heard.isEmpty());
        });
    }
}
