/*
 * Keeps the object that receives a task's outcome.
 */
package com.fenroto.android;

/** Holds the object that some work hands its outcome to. */
public final class DelegateHolder {
    public final Object delegate;

    public DelegateHolder(Object delegate) {
        this.delegate = delegate;
    }
}
