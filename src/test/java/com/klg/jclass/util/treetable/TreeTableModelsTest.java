/*
 * Tests four views built on the NodeModel tree. TableFromTreeTable flattens the tree into rows,
 * and BranchTree keeps only nodes that have children. NodeChildrenTable lists one parent's
 * children, and TreeWithSortableChildren orders children by a column. Most tests then change the
 * underlying model and check that each view follows the resulting events and reports itself as
 * their source.
 */
package com.klg.jclass.util.treetable;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class TreeTableModelsTest {

    /**
     * JUnit makes a new test instance for each method, so every test starts from the unchanged
     * tree.
     */
    NodeModel model = new NodeModel();

    @Test
    public void tableFromTreeTableListsEveryNodeInPreorder() {
        TableFromTreeTable table = new TableFromTreeTable(model);
        // Seven rows, the root plus its six descendants, listed in preorder with children in model
        // order.
        assertEquals(7, table.getRowCount());
        String[] names = {"root", "b", "b2", "b1", "a", "c", "c1"};
        for (int row = 0; row < names.length; row++) {
            assertEquals(names[row], table.getValueAt(row, 0));
        }
        // Row 3 is b1, whose size is 7.
        assertEquals(new Integer(7), table.getValueAt(3, 1));
        TreePath c1 = table.rowToTreePath(6);
        assertEquals(6, table.treePathToRow(c1));
        // An edit through the table writes into the node's own array, as the model read-back
        // shows.
        table.setValueAt(new Integer(8), 3, 1);
        assertEquals(new Integer(8), model.getValueAt(table.rowToNode(3), 1));
    }

    @Test
    public void branchTreeKeepsTheBranchesOnly() {
        BranchTree tree = new BranchTree(model);
        // Of root's children, b and c have children and a does not, so a is hidden (index -1); b's
        // children are all leaves, so b shows none.
        assertEquals(2, tree.getChildCount(model.root));
        assertSame(model.b, tree.getChild(model.root, 0));
        assertSame(model.c, tree.getChild(model.root, 1));
        assertEquals(1, tree.getIndexOfChild(model.root, model.c));
        assertEquals(-1, tree.getIndexOfChild(model.root, model.a));
        assertEquals(0, tree.getChildCount(model.b));

        final List<TreeModelEvent> events = new ArrayList<>();
        tree.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { events.add(e); }
            public void treeNodesInserted(TreeModelEvent e) { events.add(e); }
            public void treeNodesRemoved(TreeModelEvent e) { events.add(e); }
            public void treeStructureChanged(TreeModelEvent e) { events.add(e); }
        });
        // Changing leaf a and inserting a new leaf under root post nothing, because neither
        // touches a branch.
        model.nodeChanged(model.a);
        model.insertNodeInto(NodeModel.node("leaf", 1), model.root, 3);
        assertTrue("leaf changes post no event", events.isEmpty());
        DefaultMutableTreeNode branch = NodeModel.node("d", 1);
        branch.add(NodeModel.node("d1", 1));
        // Inserting d, which has the child d1, adds a branch and posts exactly one event, sourced
        // from the branch tree.
        model.insertNodeInto(branch, model.root, 4);
        assertEquals(1, events.size());
        assertSame(tree, events.get(0).getSource());
    }

    @Test
    public void branchTreeEventsCountTheBranches() {
        JTree view = new JTree(new BranchTree(model));
        DefaultMutableTreeNode d = NodeModel.node("d", 1);
        d.add(NodeModel.node("d1", 1));
        // d goes in at model index 2, between a and c, yet in the branch view it falls between b
        // and c, so insert indices must be counted among branches only.
        model.insertNodeInto(d, model.root, 2);
        assertEquals(Arrays.asList("root", "b", "d", "c"), rows(view));
        model.nodeChanged(model.c);
        model.removeNodeFromParent(model.c);
        assertEquals(Arrays.asList("root", "b", "d"), rows(view));
    }

    /**
     * Collects the names of the rows the JTree currently shows, from top to bottom.
     */
    static List<String> rows(JTree view) {
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < view.getRowCount(); row++)
            rows.add(NodeModel.name(view.getPathForRow(row).getLastPathComponent()));
        return rows;
    }

    @Test
    public void nodeChildrenTableShowsTheChildrenOfTheParent() {
        NodeChildrenTable table = new NodeChildrenTable(model);
        // With no parent path set the table has no rows.
        assertEquals(0, table.getRowCount());
        final List<TableModelEvent> events = new ArrayList<>();
        table.addTableModelListener(e -> events.add(e));
        // Setting a parent posts one event and lists b's children in model order, b2 then b1.
        table.setParentPath(new TreePath(new Object[] {model.root, model.b}));
        assertEquals(1, events.size());
        assertEquals(2, table.getRowCount());
        assertEquals("b2", table.getValueAt(0, 0));
        assertEquals("b1", table.getValueAt(1, 0));
        assertTrue(table.isLeaf(1));
        // An equal path posts no further event.
        table.setParentPath(new TreePath(new Object[] {model.root, model.b}));
        assertEquals("the same parent posts nothing", 1, events.size());
    }

    @Test
    public void sortedTreeFollowsModelChanges() {
        TreeWithSortableChildren tree = new TreeWithSortableChildren(model);
        final List<TreeModelEvent> structure = new ArrayList<>();
        tree.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { }
            public void treeNodesInserted(TreeModelEvent e) { }
            public void treeNodesRemoved(TreeModelEvent e) { }
            public void treeStructureChanged(TreeModelEvent e) { structure.add(e); }
        });
        // Sorting by size orders root's children c(1), b(2), a(3).
        tree.setSortColumn(1);
        assertSame(model.c, tree.getChild(model.root, 0));
        // Once c is removed, b(2) and a(3) remain in size order.
        model.removeNodeFromParent(model.c);
        assertEquals(-1, tree.getIndexOfChild(model.root, model.c));
        assertSame(model.b, tree.getChild(model.root, 0));
        assertSame(model.a, tree.getChild(model.root, 1));
        // z, inserted at model index 2, sorts first because its size is 0, which pushes a to index
        // 2.
        model.insertNodeInto(NodeModel.node("z", 0), model.root, 2);
        assertEquals("z", NodeModel.name(tree.getChild(model.root, 0)));
        assertEquals(2, tree.getIndexOfChild(model.root, model.a));
        // A structure change in the model is reposted with the sorted tree as its source.
        model.nodeStructureChanged(model.root);
        TreeModelEvent last = structure.get(structure.size() - 1);
        assertSame(tree, last.getSource());
    }
}
