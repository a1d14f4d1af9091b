/*
 * Collects name and version pairs in a set guarded by the set's own lock, and hands out snapshot
 * copies of it.
 */
package com.fenroto.android;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Library versions registered at run time, added to the user agent; NOT_CALLED_INSTANCE is the
 * shared registry, made on first use.
 */
public final class StringPart {
    public static volatile StringPart NOT_CALLED_INSTANCE;
    public final int kind;
    public final Set<Dependency> versions = new HashSet<>();

    public StringPart(int kind) {
        this.kind = kind;
    }

    public final void registerVersion(String libraryName, String version) {
        // Writes and reads lock the same set, so threads can register at the same time.
        synchronized (this.versions) {
            this.versions.add(new Dependency(libraryName, version));
        }
    }

    public final Set<Dependency> getRegisteredVersions() {
        synchronized (this.versions) {
            // Takes a copy under the lock and then makes it read-only, so later registrations do
            // not show in it.
            return Collections.unmodifiableSet(new HashSet<>(this.versions));
        }
    }
}
