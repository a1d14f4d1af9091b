/*
 * One method, recycle, called when the holder is finished with the resource.
 */
package com.fenroto.android;

/**
 * A resource (such as a decoded bitmap) that is given back to its pool when no longer used.
 */
public interface RecyclableResource {
    void recycle();
}
