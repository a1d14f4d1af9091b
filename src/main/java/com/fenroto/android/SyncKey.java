/*
 * Pairs a waiting request with its executor. Equality and hash come from the request alone, so the
 * same request with two executors counts as one key.
 */
package com.fenroto.android;

import java.util.concurrent.Executor;

/**
 * A waiting request and the executor its callback runs on; keys are equal when their requests are.
 */
public final class SyncKey {
    public final SyncTarget target;
    public final Executor executor;

    public SyncKey(SyncTarget target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SyncKey && this.target.equals(((SyncKey) o).target);
    }

    @Override
    public int hashCode() {
        return this.target.hashCode();
    }
}
