/*
 * Okio Timeout whose overridden deadline and timeout calls all go to the delegate field, which is
 * public and can be swapped after construction.
 */
package com.fenroto.android;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

public final class ForwardingTimeout extends Timeout {
    public Timeout delegate;

    @Override
    public final Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    /**
     * Okio's setters return the Timeout they were called on, so this and the other setters hand
     * back the delegate, not this wrapper, and chained calls skip the wrapper.
     */
    @Override
    public final Timeout timeout(long duration, TimeUnit unit) {
        Checks.paramNotNull(unit, "unit");
        return this.delegate.timeout(duration, unit);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final Timeout deadlineNanoTime(long value) {
        return this.delegate.deadlineNanoTime(value);
    }


    @Override
    public final void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }

    @Override
    public final Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    /**
     * Rejects a null delegate here; later assignments to the field bypass this check.
     */
    public ForwardingTimeout(Timeout delegate) {
        super();
        Checks.paramNotNull(delegate, "delegate");
        this.delegate = delegate;
    }
}
