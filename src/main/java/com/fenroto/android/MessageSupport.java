/*
 * Appends values to a list all or nothing, undoing its own additions when it meets a null.
 */
package com.fenroto.android;

import java.util.List;

/**
 * Helpers shared by the lite messages.
 */
public final class MessageSupport {
    /** Adds every value to the list; a null value is refused with its index. */
    public static void addAll(Iterable values, List list) {
        int start = list.size();
        for (Object value : values) {
            if (value == null) {
                String message = "Element at index " + (list.size() - start) + " is null.";
                // Example: a list of 2 and values [a, null]. The value a goes to index 2, and the
                // null is element 1 of the values. Index 2 is removed, leaving the 2 original
                // items, and "Element at index 1 is null." is thrown.
                for (int i = list.size() - 1; i >= start; i--) {
                    list.remove(i);
                }
                throw new NullPointerException(message);
            }
            list.add(value);
        }
    }
}
