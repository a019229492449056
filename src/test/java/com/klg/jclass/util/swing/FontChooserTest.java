/*
 * Tests the font chooser bar and pane. Each test shows a chooser in a frame through show, and
 * tearDown disposes that frame. A Recorder listener logs fontChanging and fontChanged events in
 * order, and when told to, it cancels the change or swaps in a replacement font during
 * fontChanging. The tests drive the public controls and check the selected font, the controls'
 * state, and the events that fired.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.*;

import com.klg.jclass.Edt;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class FontChooserTest {

    JFrame window;

    /** Records the events; cancels or replaces the change when asked to. */
    static class Recorder implements JCFontListener {
        List<JCFontEvent> changing = new ArrayList<>();
        List<JCFontEvent> changed = new ArrayList<>();
        /**
         * The order list counts both kinds of event, so each completed change adds two entries and
         * a cancelled one adds one.
         */
        List<String> order = new ArrayList<>();
        boolean cancel;
        Font replacement;

        public void fontChanging(JCFontEvent e) {
            changing.add(e);
            order.add("changing");
            if (cancel) e.setCancelFontChange(true);
            // A replacement font is passed back through the event, and the tests expect the
            // controls to follow it.
            if (replacement != null) e.setFont(replacement, false);
        }

        public void fontChanged(JCFontEvent e) {
            changed.add(e);
            order.add("changed");
        }

        JCFontEvent last() {
            // This throws IndexOutOfBoundsException if no change has completed yet.
            return changed.get(changed.size() - 1);
        }
    }

    <T extends JCFontChooser> T show(T chooser) {
        // The chooser is returned as its own type so tests can reach the subclass's controls; the
        // window field is set here for tearDown.
        window = new JFrame();
        window.getContentPane().add(chooser);
        window.pack();
        window.setVisible(true);
        return chooser;
    }

    @After
    public void tearDown() throws Exception {
        Edt.run(() -> { if (window != null) window.dispose(); });
    }

    @Test
    public void barChangesTheFontThroughItsControls() throws Exception {
        Edt.run(() -> {
            JCFontChooserBar bar = show(new JCFontChooserBar(new Font("Dialog", Font.PLAIN, 12)));
            Recorder r = new Recorder();
            bar.addJCFontListener(r);

            // Choosing a name fires one changing and one changed event, whose event kind is
            // FONT_NAME_CHANGE, with the old and the new font.
            bar.nameCombobox.setSelectedItem("Serif");
            assertEquals(Arrays.asList("changing", "changed"), r.order);
            assertEquals("Dialog", r.last().getOldFont().getName());
            assertEquals("Serif", r.last().getFont().getName());
            assertEquals(JCFontEvent.FONT_NAME_CHANGE, r.last().getEvent());

            bar.sizeCombobox.setSelectedItem("20");
            assertEquals(20, bar.getSelectedFont().getSize());
            bar.boldStyleButton.doClick();
            bar.italicStyleButton.doClick();
            assertEquals(Font.BOLD | Font.ITALIC, bar.getSelectedFont().getStyle());
            bar.underlineStyleButton.doClick();
            assertTrue(JCFontChooser.isUnderline(bar.getSelectedFont()));
            assertTrue(r.last().getUnderline());
            // Five control actions (name, size, bold, italic, underline), each adding one
            // changing/changed pair, give 10 entries.
            assertEquals(10, r.order.size());

            // A size that is not a number leaves the size at 20 and fires no event.
            bar.sizeCombobox.setSelectedItem("big");
            assertEquals(20, bar.getSelectedFont().getSize());
            assertEquals(10, r.order.size());
        });
    }

    @Test
    public void barListenersCancelOrReplaceTheChange() throws Exception {
        Edt.run(() -> {
            JCFontChooserBar bar = show(new JCFontChooserBar("Dialog", Font.PLAIN, 12, false));
            Recorder r = new Recorder();
            bar.addJCFontListener(r);

            // With cancel set, both the name change and the bold click are refused, the controls
            // return to the old values, and no changed event fires.
            r.cancel = true;
            bar.nameCombobox.setSelectedItem("Serif");
            bar.boldStyleButton.doClick();
            assertEquals("Dialog", bar.getSelectedFont().getName());
            assertEquals("Dialog", bar.nameCombobox.getSelectedItem());
            assertFalse(bar.isBold());
            assertFalse(bar.boldStyleButton.isSelected());
            assertTrue(r.changed.isEmpty());

            r.cancel = false;
            // The bold click is replaced by Monospaced italic 18, so the controls show that font
            // and leave bold off; one change completes, starting from Dialog.
            r.replacement = new Font("Monospaced", Font.ITALIC, 18);
            bar.boldStyleButton.doClick();
            assertEquals("Monospaced", bar.nameCombobox.getSelectedItem());
            assertEquals("18", bar.sizeCombobox.getSelectedItem());
            assertTrue(bar.italicStyleButton.isSelected());
            assertFalse(bar.boldStyleButton.isSelected());
            assertEquals(1, r.changed.size());
            assertEquals("Dialog", r.last().getOldFont().getName());
            assertEquals("Monospaced", r.last().getFont().getName());
        });
    }

    @Test
    public void barControlsFollowTheSettings() throws Exception {
        // One-element arrays carry the bar and an x position across separate lambdas, because
        // lambdas may capture only effectively final locals.
        final JCFontChooserBar[] bars = new JCFontChooserBar[1];
        final int[] boldX = new int[1];
        Edt.run(() -> {
            JCFontChooserBar bar = bars[0] = show(new JCFontChooserBar());
            Recorder r = new Recorder();
            bar.addJCFontListener(r);
            // Setting all four properties in one call fires a single changing/changed pair.
            bar.setSelectedFont("Serif", Font.BOLD, 20, true);
            assertEquals("Serif", bar.nameCombobox.getSelectedItem());
            assertEquals("20", bar.sizeCombobox.getSelectedItem());
            assertTrue(bar.boldStyleButton.isSelected());
            assertTrue(bar.underlineStyleButton.isSelected());
            assertEquals(Arrays.asList("changing", "changed"), r.order);
            assertEquals("Dialog", r.last().getOldFont().getName());

            // Replacing the name list keeps Serif selected and fires no event, since the order
            // count stays at 2.
            bar.setNameList(new String[] {"Serif", "Monospaced"});
            assertEquals(2, bar.nameCombobox.getItemCount());
            assertEquals("Serif", bar.nameCombobox.getSelectedItem());
            assertEquals(2, r.order.size());

            bar.setToolTipEnabled(false);
            assertNull(bar.boldStyleButton.getToolTipText());
            bar.setToolTipEnabled(true);
            assertEquals("Bold", bar.boldStyleButton.getToolTipText());
        });
        Edt.flush();
        Edt.run(() -> {
            JCFontChooserBar bar = bars[0];
            boldX[0] = bar.boldStyleButton.getX();
            // After this call only the italic and underline buttons remain, and bold is taken out
            // of the bar.
            bar.setStyleControls(JCFontChooserBar.ITALIC | JCFontChooserBar.UNDERLINE);
        });
        Edt.flush();
        Edt.run(() -> {
            JCFontChooserBar bar = bars[0];
            assertNull(bar.boldStyleButton.getParent());
            assertSame(bar, bar.italicStyleButton.getParent());
            // The italic button now sits at the x the bold button had.
            assertEquals(boldX[0], bar.italicStyleButton.getX());
        });
    }

    @Test
    public void paneChangesTheFontThroughItsListsAndBoxes() throws Exception {
        Edt.run(() -> {
            JCFontChooserPane pane = show(new JCFontChooserPane(new Font("Dialog", Font.PLAIN, 12), false));
            Recorder r = new Recorder();
            pane.addJCFontListener(r);

            pane.nameList.setSelectedValue("Serif", true);
            pane.sizeList.setSelectedValue("20", true);
            pane.boldCheckBox.doClick();
            pane.underlineCheckBox.doClick();
            Font font = pane.getSelectedFont();
            assertEquals("Serif", font.getName());
            assertEquals(20, font.getSize());
            assertEquals(Font.BOLD, font.getStyle());
            assertTrue(JCFontChooser.isUnderline(font));
            assertEquals(font, pane.sample.getFont());
            // Four actions, each adding one changing/changed pair, give 8 entries; the sample
            // label shows the selected font.
            assertEquals(8, r.order.size());
            // The second change, the size, starts from Serif because the name was changed first.
            assertEquals("Serif", r.changed.get(1).getOldFont().getName());

            r.cancel = true;
            // The cancelled name change puts the list selection back on Serif, and the count of
            // completed changes stays at 4.
            pane.nameList.setSelectedValue("Monospaced", true);
            assertEquals("Serif", pane.nameList.getSelectedValue());
            assertEquals("Serif", pane.getSelectedFont().getName());
            assertEquals(4, r.changed.size());

            r.cancel = false;
            r.replacement = new Font("Dialog", Font.ITALIC, 13);
            // The replacement Dialog italic 13 drives the controls: the name list moves to Dialog,
            // the size list is left with no selection, and only italic is checked.
            pane.italicCheckBox.doClick();
            assertEquals("Dialog", pane.nameList.getSelectedValue());
            assertNull("13 is not in the size list", pane.sizeList.getSelectedValue());
            assertFalse(pane.boldCheckBox.isSelected());
            assertTrue(pane.italicCheckBox.isSelected());

            r.replacement = null;
            // Setting the font directly moves both lists to its name and size.
            pane.setSelectedFont(new Font("Monospaced", Font.BOLD, 24));
            assertEquals("Monospaced", pane.nameList.getSelectedValue());
            assertEquals("24", pane.sizeList.getSelectedValue());

            // The pane uses the bar's style constants, but it hides the check boxes it leaves out
            // rather than removing them.
            pane.setStyleControls(JCFontChooserBar.BOLD);
            assertTrue(pane.boldCheckBox.isVisible());
            assertFalse(pane.italicCheckBox.isVisible());
            assertFalse(pane.underlineCheckBox.isVisible());
            pane.setToolTipEnabled(false);
            assertNull(pane.nameList.getToolTipText());
        });
    }
}
