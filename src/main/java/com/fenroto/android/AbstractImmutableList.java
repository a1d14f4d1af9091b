/*
 * Subclasses supply only getSize and get. size is final, so it always reports getSize.
 */
package com.fenroto.android;

import java.util.AbstractList;

/**
 * A read-only list whose size comes from getSize().
 */
public abstract class AbstractImmutableList extends AbstractList {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
