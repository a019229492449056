/*
 * Checks three utilities: the listener list helpers, where null is the empty list and each add or
 * remove returns the list to use next; JCMappingSort's stability on equal keys; and
 * JCEnvironment's lookup of named features.
 */
package com.klg.jclass.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

import org.junit.Test;

public class UtilTest {

    @Test
    public void listenerListKeepsOrderAndRemovesOne() {
        JCListenerList list = null;
        list = JCListenerList.add(list, "a");
        list = JCListenerList.add(list, "b");
        list = JCListenerList.add(list, "c");
        // The enumeration taken before the removal still yields a, b, c, so a remove does not
        // alter an enumeration already taken.
        Enumeration before = JCListenerList.elements(list);
        list = JCListenerList.remove(list, "b");
        assertEquals(Arrays.asList("a", "b", "c"), Collections.list(before));
        assertEquals(Arrays.asList("a", "c"), Collections.list(JCListenerList.elements(list)));
        list = JCListenerList.remove(JCListenerList.remove(list, "a"), "c");
        assertFalse(JCListenerList.elements(list).hasMoreElements());
    }

    @Test
    public void mappingSortIsStable() {
        // Sorting the indices by key keeps equal keys in their original index order: key 0 gives
        // 6, key 1 gives 1, 3, 5, key 2 gives 2, 7, 8, and key 3 gives 0, 4.
        final int[] keys = {3, 1, 2, 1, 3, 1, 0, 2, 2};
        int[] indices = {0, 1, 2, 3, 4, 5, 6, 7, 8};
        JCMappingSort.sort(new JCIntComparator() {
            public int compare(int a, int b) { return keys[a] - keys[b]; }
        }, indices);
        assertArrayEquals(new int[] {6, 1, 3, 5, 2, 7, 8, 0, 4}, indices);
    }

    @Test
    public void environmentKnowsTheMotifLeafIcon() {
        assertEquals(JCEnvironment.WORKING, JCEnvironment.isWorking("MotifTreeLeafIcon"));
        assertEquals(JCEnvironment.UNKNOWN, JCEnvironment.isWorking("NoSuchFeature"));
    }
}
