package com.klg.jclass.util;

/**
 * Compares two ints, such as two row indices, for {@link JCMappingSort}.
 */
public interface JCIntComparator {
    /**
     * @return a negative number, zero or a positive number as the first
     * is less than, equal to or greater than the second
     */
    public int compare(int o1, int o2);
}
