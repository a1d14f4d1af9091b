/*
 * A Future that is already done when it is built. cancel always refuses and returns false. Both
 * get methods return the stored int boxed as an Integer at once, never blocking or throwing, so
 * the timeout arguments are ignored.
 */
package com.fenroto.android;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A future that is complete from the start, holding its value.
 */
public final class CompletedParcelFuture implements Future {
    public final int value;

    public CompletedParcelFuture(int value) {
        this.value = value;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return this.value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return this.value;
    }
}
