/*
 * Size hint for iterables: the exact size of a Collection, else 10, without walking the iterable.
 */
package com.fenroto.android;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class CollectionUtils2 {
    /** The size of a collection, or 10 for any other iterable. */
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
