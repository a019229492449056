/*
 * Exercises JCMDIPane inside a shown JFrame through its public behavior: where added frames go,
 * maximize and restore with the window title and the layout buttons, menu and tool bars that
 * follow the selected frame, the Window menu, cascade and tile geometry, the initial layout and
 * wireframe dragging. setUp and tearDown create and dispose the window around every test, and
 * frames are built with the add helper on the event thread.
 */
package com.klg.jclass.swing;

import static org.junit.Assert.*;

import com.klg.jclass.Edt;
import com.klg.jclass.swing.util.LayoutButton;
import com.klg.jclass.swing.util.LayoutButtonBox;
import com.klg.jclass.swing.util.WindowMenuItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DesktopManager;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JCMDIPaneTest {

    JFrame window;
    JCMDIPane pane;

    /**
     * The window gets a menu bar with a File menu before the pane is added, and the flush lets the
     * events queued by showing the window run, so each test starts with a visible, laid-out pane.
     */
    @Before
    public void setUp() throws Exception {
        Edt.run(() -> {
            window = new JFrame("App");
            JMenuBar bar = new JMenuBar();
            bar.add(new JMenu("File"));
            window.setJMenuBar(bar);
            pane = new JCMDIPane();
            window.getContentPane().add(pane, BorderLayout.CENTER);
            window.setSize(640, 480);
            window.setVisible(true);
        });
        Edt.flush();
    }

    @After
    public void tearDown() throws Exception {
        Edt.run(() -> window.dispose());
    }

    /**
     * The frame is packed so that its preferred size is known, then given empty bounds; the first
     * test shows the pane placing such a frame at its preferred size on the cascade.
     */
    JCMDIFrame add(String title) {
        JCMDIFrame f = new JCMDIFrame(title);
        JLabel label = new JLabel(title + " content");
        label.setPreferredSize(new Dimension(200, 100));
        f.getContentPane().add(label);
        f.pack();
        f.setBounds(0, 0, 0, 0);
        f.setVisible(true);
        pane.add(f);
        return f;
    }

    JMenu windowMenu() {
        return pane.getWindowsMenuFromMenuBar();
    }

    List<WindowMenuItem> frameItems() {
        List<WindowMenuItem> items = new ArrayList<>();
        for (Component c : windowMenu().getMenuComponents()) {
            if (c instanceof WindowMenuItem) items.add((WindowMenuItem)c);
        }
        return items;
    }

    /**
     * Searches the menu bar for a LayoutButtonBox holding a button of the given control type; null
     * means no such button is shown, which the tests use to check that restoring removes the
     * buttons.
     */
    LayoutButton layoutButton(int type) {
        for (Component c : window.getJMenuBar().getComponents()) {
            if (c instanceof LayoutButtonBox) {
                for (Component b : ((Container)c).getComponents()) {
                    if (b instanceof LayoutButton && ((LayoutButton)b).getControlType() == type) {
                        return (LayoutButton)b;
                    }
                }
            }
        }
        return null;
    }

    static void maximum(JInternalFrame f) {
        try {
            f.setMaximum(true);
        } catch (PropertyVetoException expected) {
            // the pane takes the maximize over
        }
    }

    @Test
    public void addedFramesCascadeAtPreferredSizeAndNewestIsSelected() throws Exception {
        Edt.run(() -> {
            JCMDIFrame a = add("A");
            Dimension pref = a.getPreferredSize();
            JCMDIFrame b = add("B");
            // Cascade step: A stays at the origin and B, added next, sits 15 to the right and 20
            // down, both at the packed preferred size.
            assertEquals(new Rectangle(0, 0, pref.width, pref.height), a.getBounds());
            assertEquals(new Rectangle(15, 20, pref.width, pref.height), b.getBounds());
            assertTrue(b.isSelected());
            assertFalse(a.isSelected());
        });
    }

    @Test
    public void maximizeSwitchAndRestore() throws Exception {
        Edt.run(() -> {
            JCMDIFrame a = add("A");
            JCMDIFrame b = add("B");
            maximum(b);
        });
        // The flush lets the events queued by the maximize run before the checks; the frames are
        // then fetched again, with index 0 taken as B and index 1 as A.
        Edt.flush();
        Edt.run(() -> {
            JCMDIFrame a = (JCMDIFrame)pane.getAllFramesInLayer(0)[1];
            JCMDIFrame b = (JCMDIFrame)pane.getAllFramesInLayer(0)[0];
            Container aContent = a.getContentPane();
            Container bContent = b.getContentPane();
            assertTrue(pane.isMaximized());
            // While maximized, the window title becomes its own title, a dash and the selected
            // frame's title, and the frame's content pane moves into the pane's maximizedPanel,
            // which fills the pane.
            assertEquals("App - B", window.getTitle());
            assertSame(pane.maximizedPanel, bContent.getParent());
            assertEquals(pane.getSize(), pane.maximizedPanel.getSize());
            assertEquals(pane.maximizedPanel.getSize(), bContent.getSize());
            assertNotNull(layoutButton(LayoutButton.RESTORE));

            // Selecting another frame while maximized swaps the contents: A's content pane moves
            // into maximizedPanel and B's goes back to B's own layered pane.
            a.setSelected(true);
            assertEquals("App - A", window.getTitle());
            assertSame(pane.maximizedPanel, aContent.getParent());
            assertSame(b.getRootPane().getLayeredPane(), bContent.getParent());

            // Restoring puts A's content back in its frame, drops the title suffix and takes the
            // restore button off the menu bar.
            layoutButton(LayoutButton.RESTORE).doClick();
            assertFalse(pane.isMaximized());
            assertEquals("App", window.getTitle());
            assertSame(a.getRootPane().getLayeredPane(), aContent.getParent());
            assertNull(layoutButton(LayoutButton.RESTORE));

            // the Window menu's Maximize, then iconify through the button
            a.setSelected(true);
            ((JMenuItem)windowMenu().getMenuComponent(1)).doClick();
            // Item 1 of the Window menu maximized the selected frame; the iconify button then both
            // iconifies it and ends the maximized state.
            assertTrue(pane.isMaximized());
            layoutButton(LayoutButton.ICONIFY).doClick();
            assertTrue(a.isIcon());
            assertFalse(pane.isMaximized());

            b.setSelected(true);
            maximum(b);
            layoutButton(LayoutButton.CLOSE).doClick();
            assertTrue(b.isClosed());
        });
    }

    @Test
    public void selectedFrameInstallsItsOwnBars() throws Exception {
        Edt.run(() -> {
            JMenuBar paneBar = new JMenuBar();
            JToolBar paneTools = new JToolBar();
            // Bars set on the pane go to the window at once: the menu bar replaces the window's
            // and the tool bar is added to the content pane.
            pane.setMDIMenuBar(paneBar);
            pane.setMDIToolBar(paneTools);
            assertSame(paneBar, window.getJMenuBar());
            assertSame(window.getContentPane(), paneTools.getParent());

            JCMDIFrame a = new JCMDIFrame("A");
            JMenuBar ownBar = new JMenuBar();
            JToolBar ownTools = new JToolBar();
            a.setMDIMenuBar(ownBar);
            a.setMDIToolBar(ownTools);
            a.setBounds(10, 10, 100, 100);
            a.setVisible(true);
            pane.add(a);
            // A frame with bars of its own takes over the window when it is added and selected,
            // and the pane's tool bar leaves the content pane.
            assertSame(ownBar, window.getJMenuBar());
            assertSame(window.getContentPane(), ownTools.getParent());
            assertNull(paneTools.getParent());

            // Selecting a frame without bars brings back the pane's bars.
            JCMDIFrame b = add("B");
            assertTrue(b.isSelected());
            assertSame(paneBar, window.getJMenuBar());
            assertSame(window.getContentPane(), paneTools.getParent());

            a.setSelected(true);
            assertSame(ownBar, window.getJMenuBar());
            a.setClosed(true);
            b.setClosed(true);
            assertSame(paneBar, window.getJMenuBar());
        });
    }

    @Test
    public void barsGivenToTheSelectedFrameShowAtOnce() throws Exception {
        Edt.run(() -> {
            JCMDIFrame a = add("A");
            JMenuBar ownBar = new JMenuBar();
            JToolBar ownTools = new JToolBar();
            // Bars given to a frame that is already selected show at once, not only at its next
            // selection.
            a.setMDIMenuBar(ownBar);
            a.setMDIToolBar(ownTools);
            assertSame(ownBar, window.getJMenuBar());
            assertSame(window.getContentPane(), ownTools.getParent());
        });
    }

    @Test
    public void framesAddedBeforeTheWindowShowsGetSelected() throws Exception {
        // Built off the event thread, as many programs do; the window then shows in a later task.
        JFrame other = new JFrame("Other");
        JCMDIPane early = new JCMDIPane();
        JMenuBar ownBar = new JMenuBar();
        JCMDIFrame a = new JCMDIFrame("A");
        a.setMDIMenuBar(ownBar);
        JCMDIFrame b = new JCMDIFrame("B");
        for (JCMDIFrame f : new JCMDIFrame[] { a, b }) {
            f.setBounds(0, 0, 100, 100);
            f.setVisible(true);
            early.add(f);
        }
        other.getContentPane().add(early);
        other.pack();
        try {
            Edt.run(() -> other.setVisible(true));
            // The selection follows the window showing, so the condition is polled for up to five
            // seconds rather than asserted once; here the first frame added, A, is the one
            // expected to be selected.
            assertTrue(Edt.waitFor(() -> a.isSelected() && other.getJMenuBar() == ownBar));
        } finally {
            Edt.run(() -> other.dispose());
        }
    }

    @Test
    public void windowMenuListsActionsAndFrames() throws Exception {
        Edt.run(() -> {
            JMenu menu = windowMenu();
            // With no frames the menu has six components and the first five items are disabled.
            assertEquals(6, menu.getMenuComponentCount());
            for (int i = 0; i < 5; i++) {
                assertFalse(((JMenuItem)menu.getMenuComponent(i)).isEnabled());
            }
            JCMDIFrame a = add("A");
            JCMDIFrame b = add("B");
            menu = windowMenu();
            assertEquals("Cascade", ((JMenuItem)menu.getMenuComponent(0)).getText());
            assertEquals("Maximize", ((JMenuItem)menu.getMenuComponent(1)).getText());
            // With two frames the fourth item is enabled while the fifth stays off until a frame
            // is iconified, as the check after a.setIcon shows.
            assertTrue(((JMenuItem)menu.getMenuComponent(3)).isEnabled());
            assertFalse(((JMenuItem)menu.getMenuComponent(4)).isEnabled());
            List<WindowMenuItem> items = frameItems();
            assertEquals(2, items.size());

            a.setIcon(true);
            assertTrue(((JMenuItem)windowMenu().getMenuComponent(4)).isEnabled());
            for (WindowMenuItem item : frameItems()) {
                // Clicking the item whose user data is A deiconifies A and selects it.
                if (item.getUserData() == a) item.doClick();
            }
            assertFalse(a.isIcon());
            assertTrue(a.isSelected());

            // while maximized the maximized panel is the first child; each item still answers
            // to its own number
            maximum(a);
            assertEquals("Restore", ((JMenuItem)windowMenu().getMenuComponent(1)).getText());
            items = frameItems();
            assertEquals(2, items.size());
            for (int i = 0; i < items.size(); i++) {
                // Each frame item's text starts with its index and a space, and its mnemonic is
                // that digit, e.g. "0 " and '0' for the first item.
                assertEquals(i + " ", items.get(i).getText().substring(0, 2));
                assertEquals(Character.forDigit(i, 10), (char)items.get(i).getMnemonic());
            }
        });
    }

    @Test
    public void cascadeTileAndArrangeBounds() throws Exception {
        Edt.run(() -> {
            add("A");
            add("B");
            add("C");
            Dimension size = pane.getSize();
            JInternalFrame[] f = pane.getAllNonIconifiedAndNonPaletteFrames();
            assertEquals(3, f.length);

            // Cascade sizes each frame to 80 percent of the pane and steps 15 across and 20 down,
            // putting the last frame of the array at the origin; in a 600 by 400 pane each is 480
            // by 320, at (0,0), (15,20) and (30,40).
            pane.cascadeWindows();
            for (int k = 0; k < 3; k++) {
                assertEquals(new Rectangle(15 * k, 20 * k, (int)(0.8 * size.width), (int)(0.8 * size.height)),
                             f[2 - k].getBounds());
            }

            pane.tileWindowsHorizontally();
            // Horizontal tiling stacks full-width strips of height / 3 - 1, the first height % 3
            // of them one pixel taller; for a height of 431, h is 142, the strips start at y 0,
            // 142 and 284 and are 143, 143 and 142 high.
            int h = size.height / 3 - 1;
            for (int i = 0; i < 3; i++) {
                assertEquals(new Rectangle(0, i * h, size.width, h + (i < size.height % 3 ? 1 : 0)),
                             f[i].getBounds());
            }

            pane.tileWindowsVertically();
            // Vertical tiling does the same along the width, with full-height columns.
            int w = size.width / 3 - 1;
            for (int i = 0; i < 3; i++) {
                assertEquals(new Rectangle(i * w, 0, w + (i < size.width % 3 ? 1 : 0), size.height),
                             f[i].getBounds());
            }

            f[0].setIcon(true);
            f[1].setIcon(true);
            // arrangeIcons lines the two icons up along the bottom edge, left to right, each
            // starting where the one before ends.
            pane.arrangeIcons();
            JInternalFrame.JDesktopIcon[] icons = pane.getAllIconifiedFrames();
            assertEquals(2, icons.length);
            int x = 0;
            for (JInternalFrame.JDesktopIcon icon : icons) {
                assertEquals(x, icon.getX());
                assertEquals(size.height - icon.getHeight(), icon.getY());
                x += icon.getWidth();
            }
        });
    }

    @Test
    public void initialLayoutAppliesAtFirstPaint() throws Exception {
        Edt.run(() -> {
            JCMDIFrame a = add("A");
            JCMDIFrame b = add("B");
            // The initial layout takes effect at the next paint, not when set: with two frames
            // tiled vertically the second starts at width / 2 - 1 and is as tall as the pane.
            pane.setInitialLayout(JCMDIPane.TILE_VERTICAL);
            BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
            pane.paint(image.getGraphics());
            JInternalFrame[] f = pane.getAllNonIconifiedAndNonPaletteFrames();
            assertEquals(0, f[0].getX());
            assertEquals(pane.getWidth() / 2 - 1, f[1].getX());
            assertEquals(pane.getHeight(), f[1].getHeight());

            // A second paint keeps bounds set by hand, so the initial layout applies only once.
            a.setBounds(5, 5, 50, 50);
            pane.paint(image.getGraphics());
            assertEquals(new Rectangle(5, 5, 50, 50), a.getBounds());
        });
    }

    @Test
    public void wireframeMovesOnlyWhenTheDragEnds() throws Exception {
        Edt.run(() -> {
            JCMDIFrame a = add("A");
            DesktopManager dm = pane.getDesktopManager();
            assertEquals(JCMDIPane.WIREFRAME, pane.getFrameManipulationStyle());

            // In the default WIREFRAME style, dragging and resizing leave the frame where it was
            // until the end call applies the last position or bounds.
            dm.beginDraggingFrame(a);
            dm.dragFrame(a, 100, 50);
            assertEquals(0, a.getX());
            dm.endDraggingFrame(a);
            assertEquals(new Rectangle(100, 50, a.getWidth(), a.getHeight()), a.getBounds());

            dm.beginResizingFrame(a, 0);
            dm.resizeFrame(a, 10, 20, 300, 200);
            assertEquals(100, a.getX());
            dm.endResizingFrame(a);
            assertEquals(new Rectangle(10, 20, 300, 200), a.getBounds());

            // In the DEFAULT style the frame follows each drag step.
            pane.setFrameManipulationStyle(JCMDIPane.DEFAULT);
            dm.beginDraggingFrame(a);
            dm.dragFrame(a, 40, 30);
            assertEquals(40, a.getX());
            dm.endDraggingFrame(a);

            try {
                // An unknown style is refused with IllegalArgumentException and the current style
                // stays in place.
                pane.setFrameManipulationStyle(3);
                fail("3 is no frame manipulation style");
            } catch (IllegalArgumentException expected) {
            }
            assertEquals(JCMDIPane.DEFAULT, pane.getFrameManipulationStyle());
        });
    }
}
