/*
 * Builds one Swing window whose client area is a JCMDIPane holding four child frames: a tree
 * table, a wizard, the font choosers and a help pane. Files supplies the tree table's nodes and
 * columns, frame wraps each component in a sized, visible JCMDIFrame, and page turns help file
 * names into URLs. Everything is built inside a single Runnable on the event dispatch thread. The
 * pane's own menu and tool bars are set first, each frame is added after its content and bars are
 * ready, and the window is shown last.
 */
import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.swing.JCMDIPane;
import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.swing.JCWizard;
import com.klg.jclass.swing.JCWizardPage;
import com.klg.jclass.util.swing.JCFontChooserBar;
import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCHelpPane;
import com.klg.jclass.util.treetable.JCTreeTableModel;
import com.klg.jclass.util.treetable.TreeTableSupport;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A window whose client area is a JCMDIPane holding a tree table, a wizard,
 * the font choosers and a help pane. Run it from the project's folder.
 */
public class Example {

    /** A small tree of files: each node holds its name, size and kind. */
    static class Files extends DefaultTreeModel implements JCTreeTableModel {
        /**
         * Builds project > src > {Main.java, Util.java} plus README.md and pom.xml under the root;
         * folders carry size 0.
         */
        Files() {
            super(node("project", 0, "folder"));
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
            DefaultMutableTreeNode src = node("src", 0, "folder");
            root.add(src);
            src.add(node("Main.java", 4200, "source"));
            src.add(node("Util.java", 1300, "source"));
            root.add(node("README.md", 900, "text"));
            root.add(node("pom.xml", 2100, "build"));
        }

        static DefaultMutableTreeNode node(String name, int size, String kind) {
            // The array's order (name, size, kind) is the column order that getValueAt indexes
            // into, so the two must change together.
            return new DefaultMutableTreeNode(new Object[] {name, Integer.valueOf(size), kind});
        }

        public int getColumnCount() { return 3; }
        public String getColumnName(int c) { return new String[] {"Name", "Size", "Kind"}[c]; }
        /**
         * Column 1 reports Integer because node stores each size as an Integer; the other two
         * columns hold Strings.
         */
        public Class getColumnClass(int c) { return c == 1 ? Integer.class : String.class; }
        public Object getValueAt(Object node, int c) {
            // Assumes every node was made by node(); for column 1 on Main.java this returns
            // Integer 4200.
            return ((Object[])((DefaultMutableTreeNode)node).getUserObject())[c];
        }
        public boolean isCellEditable(Object node, int c) { return false; }
        public void setValueAt(Object value, Object node, int c) { }
    }

    /**
     * Frames all start at 0,0 with the same 400x300 size, and each is shown here because a
     * JInternalFrame starts hidden.
     */
    static JCMDIFrame frame(String title, java.awt.Component content) {
        JCMDIFrame frame = new JCMDIFrame(title);
        frame.getContentPane().add(content);
        frame.setBounds(0, 0, 400, 300);
        frame.setVisible(true);
        return frame;
    }

    static URL page(String name) throws Exception {
        // Resolved against the working directory; going through toURI gives a file: URL with any
        // special characters escaped.
        return new File("example/help/" + name).toURI().toURL();
    }

    public static void main(String[] args) {
        // Each Swing component is created and wired on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            JFrame window = new JFrame("Components");
            JMenuBar menuBar = new JMenuBar();
            JMenu file = new JMenu("File");
            JMenuItem exit = file.add("Exit");
            exit.addActionListener(e -> System.exit(0));
            menuBar.add(file);
            JCMDIPane desktop = new JCMDIPane();
            // The window's own bars, shown while no child window brings its own.
            desktop.setMDIMenuBar(menuBar);
            JToolBar tools = new JToolBar();
            JButton tile = new JButton("Tile");
            tile.addActionListener(e -> desktop.tileWindowsVertically());
            tools.add(tile);
            desktop.setMDIToolBar(tools);
            window.getContentPane().add(desktop, BorderLayout.CENTER);

            // The tree table frame brings its own menu bar and tool bar.
            JCTreeTable treeTable = new JCTreeTable(new Files());
            treeTable.setShowsRootHandles(true);
            treeTable.expandRow(0);
            JCMDIFrame tree = frame("Tree table", new JScrollPane(treeTable));
            JMenuBar treeMenus = new JMenuBar();
            JMenu view = new JMenu("View");
            view.add("As tree").addActionListener(e -> treeTable.setView(TreeTableSupport.TREE));
            view.add("As table").addActionListener(e -> treeTable.setView(TreeTableSupport.TABLE));
            treeMenus.add(view);
            JToolBar treeTools = new JToolBar();
            JButton bySize = new JButton("Sort by size");
            // Sorts on the Size column, index 1 of the model's columns.
            bySize.addActionListener(e -> treeTable.setSortColumn(1));
            treeTools.add(bySize);
            JButton order = new JButton("Reverse");
            order.addActionListener(e -> treeTable.toggleSortOrder());
            treeTools.add(order);
            // The frame is not yet in the desktop or selected, so showBars does nothing now; the
            // bars are only stored until the frame is selected.
            tree.setMDIMenuBar(treeMenus);
            tree.setMDIToolBar(treeTools);
            desktop.add(tree);

            JCWizard wizard = new JCWizard();
            for (String text : Arrays.asList("Welcome", "Choose the options", "Done")) {
                JCWizardPage page = new JCWizardPage();
                page.getContentPane().add(new JLabel(text));
                // Each of the three pages gets its own listener, so Finish on any page prints
                // once.
                page.getFinishButton().addActionListener(e -> System.out.println("Finished"));
                // JCWizard.addImpl names the cards page0 to page2 in this order, makes the first
                // page current and joins each page's buttons to next, previous and the wizard's
                // listeners.
                wizard.add(page);
            }
            desktop.add(frame("Wizard", wizard));

            JPanel fonts = new JPanel(new BorderLayout());
            fonts.add(new JCFontChooserBar(), BorderLayout.NORTH);
            fonts.add(new JCFontChooserPane(), BorderLayout.CENTER);
            desktop.add(frame("Fonts", fonts));

            JCHelpPane help = new JCHelpPane();
            try {
                help.setTitlePage(page("title.html"));
                help.setContentsPage(page("contents.html"));
                help.setViewPage(page("view.html"));
            } catch (Exception e) {
                // page throws a checked Exception, which this Runnable lambda cannot declare, so
                // it is rethrown unchecked.
                throw new RuntimeException(e);
            }
            desktop.add(frame("Help", help));

            desktop.setInitialLayout(JCMDIPane.CASCADE);
            window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            window.setSize(900, 650);
            window.setVisible(true);
        });
    }
}
