/*
 * Tests JCHTMLPane and JCHelpPane on the event dispatch thread through Edt. Each test writes small
 * HTML pages to a temporary folder and fakes link clicks by firing ACTIVATED hyperlink events at a
 * pane. Loads are checked by polling with Edt.waitFor, not by asserting right after the click.
 * Tests that show a JFrame store it in window so tearDown can dispose of it. The tests cover the
 * wait cursor around a load, history after a failed back, and contents links opening in the view
 * pane.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.*;

import com.klg.jclass.Edt;

import java.awt.Cursor;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTMLPanesTest {

    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so page names
     * such as "target.html" can repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned inside Edt.run by tests that open a frame, and left null by any test that fails
     * before doing so.
     */
    JFrame window;

    @After
    public void tearDown() throws Exception {
        // Disposal runs on the event dispatch thread; the null check covers a test that never
        // built its frame.
        Edt.run(() -> { if (window != null) window.dispose(); });
    }

    /**
     * Wraps body in a minimal html/body document, writes it to a new file and returns its file:
     * URL, so relative links in body resolve against the same folder; folder.newFile throws if the
     * name was already used in this test.
     */
    URL page(String name, String body) throws Exception {
        File file = folder.newFile(name);
        try (FileWriter w = new FileWriter(file)) {
            w.write("<html><body>" + body + "</body></html>");
        }
        return file.toURI().toURL();
    }

    /**
     * Trimming removes whitespace the HTML document adds around the body text, so a page whose
     * only content is a link reads back as just "Go".
     */
    static String text(JCHTMLPane pane) throws Exception {
        Document d = pane.getDocument();
        return d.getText(0, d.getLength()).trim();
    }

    /**
     * Mimics a user clicking a link to url by handing an ACTIVATED event straight to the pane's
     * hyperlink listeners, with no mouse input.
     */
    static void click(JCHTMLPane pane, URL url) {
        pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url));
    }

    @Test
    public void linksLoadUnderTheWaitCursor() throws Exception {
        final URL target = page("target.html", "Target page");
        final List<Integer> cursors = new ArrayList<>();
        final List<String> shown = new ArrayList<>();
        // A one-element array lets the lambda publish the pane it creates to the code after
        // Edt.run.
        final JCHTMLPane[] panes = new JCHTMLPane[1];
        Edt.run(() -> {
            JCHTMLPane pane = panes[0] = new JCHTMLPane("<html><body><a href='" + target + "'>Go</a></body></html>") {
                // Records each cursor change together with the document text at that moment before
                // passing it on, so the test can tell whether the new page was already in place
                // when the cursor was reset.
                public void setCursor(Cursor cursor) {
                    cursors.add(cursor == null ? null : cursor.getType());
                    try {
                        shown.add(getDocument() == null ? null : text(this));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    super.setCursor(cursor);
                }
            };
            // The pane built from a string is expected to hold its content as soon as the
            // constructor returns, without waiting.
            assertEquals("Go", text(pane));
            window = new JFrame();
            window.getContentPane().add(new JScrollPane(pane));
            window.setSize(300, 200);
            window.setVisible(true);
            // Clearing here discards cursor changes made while the frame was shown, so only those
            // caused by the click are counted.
            cursors.clear();
            shown.clear();
            click(pane, target);
        });
        // One load is expected to set the cursor exactly twice, first the wait cursor and then the
        // default one.
        assertTrue(Edt.waitFor(() -> text(panes[0]).equals("Target page") && cursors.size() == 2));
        assertEquals(target, panes[0].getPage());
        assertEquals(Cursor.WAIT_CURSOR, (int)cursors.get(0));
        assertEquals(Cursor.DEFAULT_CURSOR, (int)cursors.get(1));
        // shown.get(1) is the text captured at the second setCursor call, so it proves the page
        // was swapped in before the cursor came back.
        assertEquals("the cursor comes back once the page is shown", "Target page", shown.get(1));

        // A link to a file that does not exist is still expected to give the wait/default pair,
        // making four calls in all, and to leave the old page showing; Edt.flush drains pending
        // events before that final check.
        Edt.run(() -> click(panes[0], new File(folder.getRoot(), "missing.html").toURI().toURL()));
        assertTrue(Edt.waitFor(() -> cursors.size() == 4));
        Edt.flush();
        assertEquals("Target page", text(panes[0]));
    }

    @Test
    public void aFailedBackKeepsTheHistory() throws Exception {
        final URL three = page("three.html", "Three");
        final URL two = page("two.html", "Two <a href='three.html'>next</a>");
        final URL one = page("one.html", "One <a href='two.html'>next</a>");
        final URL home = page("home.html", "Home <a href='one.html'>next</a>");
        final JCHelpPane[] help = new JCHelpPane[1];
        Edt.run(() -> {
            help[0] = new JCHelpPane();
            help[0].setViewPage(home);
            window = new JFrame();
            window.getContentPane().add(help[0]);
            window.setSize(500, 400);
            window.setVisible(true);
        });
        assertTrue(Edt.waitFor(() -> text(help[0].viewPane).startsWith("Home")));
        Edt.run(() -> click(help[0].viewPane, one));
        assertTrue(Edt.waitFor(() -> text(help[0].viewPane).startsWith("One")));
        Edt.run(() -> click(help[0].viewPane, two));
        assertTrue(Edt.waitFor(() -> text(help[0].viewPane).startsWith("Two")));

        // Deleting one.html makes going back from Two fail.
        new File(one.toURI()).delete();
        Edt.run(() -> help[0].back());
        // goingBack turning false marks the end of the back attempt, whether it succeeded or not.
        assertTrue(Edt.waitFor(() -> !help[0].goingBack));
        assertTrue(text(help[0].viewPane).startsWith("Two"));
        // After the failed back, visiting Three and going back must land on Two again, so the
        // failed back did not drop Two or the entries before it from the history.
        Edt.run(() -> click(help[0].viewPane, three));
        assertTrue(Edt.waitFor(() -> text(help[0].viewPane).equals("Three")));
        Edt.run(() -> help[0].back());
        assertTrue(Edt.waitFor(() -> !text(help[0].viewPane).equals("Three")));
        assertTrue(text(help[0].viewPane).startsWith("Two"));
    }

    @Test
    public void helpPaneLoadsContentsLinksIntoTheView() throws Exception {
        final URL second = page("second.html", "Second page");
        final URL title = page("title.html", "The title");
        final URL contents = page("contents.html", "<a href='second.html'>Second</a>");
        final URL view = page("view.html", "Welcome");
        final JCHelpPane[] help = new JCHelpPane[1];
        Edt.run(() -> {
            JCHelpPane pane = help[0] = new JCHelpPane();
            pane.setTitlePage(title);
            pane.setContentsPage(contents);
            pane.setViewPage(view);
            window = new JFrame();
            window.getContentPane().add(pane);
            window.setSize(500, 400);
            window.setVisible(true);
        });
        // All three panes load their own pages independently, so the test waits until every one
        // shows its text.
        assertTrue(Edt.waitFor(() -> text(help[0].titlePane).equals("The title")
                               && text(help[0].contentsPane).equals("Second")
                               && text(help[0].viewPane).equals("Welcome")));
        // A link clicked in the contents pane opens in the view pane, while the contents pane
        // keeps its own page and text.
        Edt.run(() -> click(help[0].contentsPane, second));
        assertTrue(Edt.waitFor(() -> text(help[0].viewPane).equals("Second page")));
        assertEquals(contents, help[0].contentsPane.getPage());
        assertEquals("Second", text(help[0].contentsPane));

        // The first toolbar button is expected to take the view from Second page back to Welcome.
        Edt.run(() -> ((javax.swing.JButton)help[0].toolBar.getComponent(0)).doClick());
        assertTrue(Edt.waitFor(() -> text(help[0].viewPane).equals("Welcome")));

        // Even after a page set straight on viewPane, the second toolbar button is expected to
        // return the view to Welcome.
        Edt.run(() -> help[0].viewPane.setPage(second));
        assertTrue(Edt.waitFor(() -> text(help[0].viewPane).equals("Second page")));
        Edt.run(() -> ((javax.swing.JButton)help[0].toolBar.getComponent(1)).doClick());
        assertTrue(Edt.waitFor(() -> text(help[0].viewPane).equals("Welcome")));

        Edt.run(() -> {
            // isShowing depends on the realized frame, so the toolbar is checked on the event
            // dispatch thread before and after setUseToolBar(false).
            assertTrue(help[0].toolBar.isShowing());
            help[0].setUseToolBar(false);
            assertFalse(help[0].toolBar.isShowing());
        });
    }
}
