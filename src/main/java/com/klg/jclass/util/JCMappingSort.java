package com.klg.jclass.util;

/**
 * Sorts an array of ints (a mapping of indices) with a {@link JCIntComparator}.
 */
public class JCMappingSort {

    /**
     * Sorts the array in place.  The sort is stable: elements that compare
     * equal keep their order.
     */
    public static void sort(JCIntComparator comparator, int[] array) {
	if (array.length > 1) {
	    // The clone is the scratch array; both arrays start equal, as mergeSort needs.
	    mergeSort(comparator, (int[])array.clone(), array, 0, array.length);
	}
    }

    // Sorts src[low, high) into dest; both start with the same contents.
    private static void mergeSort(JCIntComparator c, int[] src, int[] dest, int low, int high) {
	if (high - low < 2) {
	    return;
	}
	// The unsigned shift keeps the midpoint right even if low + high overflows.
	int mid = (low + high) >>> 1;
	// Swapping src and dest sorts each half into src, ready to merge into dest.
	mergeSort(c, dest, src, low, mid);
	mergeSort(c, dest, src, mid, high);
	for (int i = low, p = low, q = mid; i < high; i++) {
	    // On a tie, <= takes the left element, which keeps the sort stable.
	    if (q >= high || (p < mid && c.compare(src[p], src[q]) <= 0)) {
		dest[i] = src[p++];
	    } else {
		dest[i] = src[q++];
	    }
	}
    }
}
