package com.fenroto.android;

/**
 * A named type with a numeric id.
 */
public abstract class TypeEntry {
    public final String name;

    public TypeEntry(String name) {
        this.name = name;
    }

    public abstract long getTypeId();
}
