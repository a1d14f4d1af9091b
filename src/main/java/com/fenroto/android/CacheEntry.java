/*
 * Holds one cache record: its name, whether it is cacheable and its expiry time, plus mutable
 * editor, readability and file state.
 */
package com.fenroto.android;

public final class CacheEntry {
    public final String name;
    public final boolean cacheable;
    public final long expiresAt;
    public DataHolder currentEditor;
    public boolean readable;
    public java.io.File[] files;

    public CacheEntry(String str, boolean z, long j) {
        this.name = str;
        this.cacheable = z;
        this.expiresAt = j;
    }
}
