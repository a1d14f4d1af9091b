/*
 * Plain holder whose two public targets are set at construction and can be reassigned later by
 * anyone holding the object.
 */
package com.fenroto.android;

/**
 * Holds the two targets a session can be opened on; SessionCallable wraps one of them.
 */
public final class SessionFactory {
    public Object primaryTarget;
    public Object secondaryTarget;

    public SessionFactory(Object primaryTarget, Object secondaryTarget) {
        this.primaryTarget = primaryTarget;
        this.secondaryTarget = secondaryTarget;
    }
}
