/*
 * startTime is taken from System.currentTimeMillis() when this object is built and stays fixed for
 * its lifetime.
 */
package com.fenroto.android;

/**
 * The crash reporter's core as an analytics-event receiver sees it: the time its session started
 * and the store its breadcrumbs are written to.
 */
public final class FlowJoiner {
    public final long startTime;
    public final CrashKeyStore store;

    public FlowJoiner(CrashKeyStore store) {
        this.startTime = System.currentTimeMillis();
        this.store = store;
    }
}
