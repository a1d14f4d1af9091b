/*
 * Lets a subclass freeze a list: after makeImmutable runs, every mutator that first calls
 * ensureIsMutable throws UnsupportedOperationException.
 */
package com.fenroto.android;

import java.util.AbstractList;

/**
 * Base of the repeated-field lists of lite messages: edits are refused once the list is made
 * immutable.
 */
public abstract class ProtoListBase extends AbstractList {
    public boolean mutable = true;

    /**
     * One-way within this class, since nothing here sets the flag back to true.
     */
    public final void makeImmutable() {
        this.mutable = false;
    }

    public final void ensureIsMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
