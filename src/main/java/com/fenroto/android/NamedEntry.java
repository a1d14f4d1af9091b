/*
 * Name and count pair, fixed at construction, with a mutable selected flag.
 */
package com.fenroto.android;

public final class NamedEntry {
    public boolean selected;
    public final String name;
    public final int count;

    public NamedEntry(final String name, final int count) {
        this.name = name;
        this.count = count;
    }
}
