/*
 * Holds a TrackedCallback weakly along with a reference count and a released flag.
 */
package com.fenroto.android;

import java.lang.ref.WeakReference;

public final class WeakTarget {
    public boolean released;
    public final WeakReference owner;
    public int refCount;

    public WeakTarget(int refCount, TrackedCallback callback) {
        this.owner = new WeakReference<TrackedCallback>(callback);
        this.refCount = refCount;
    }
}
