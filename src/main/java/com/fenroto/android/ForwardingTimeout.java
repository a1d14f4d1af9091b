package com.fenroto.android;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Forwards every call to delegate. The field is public, so the target can be swapped while this
 * wrapper stays in place.
 */
public final class ForwardingTimeout extends o61 {
    public o61 delegate;

    @Override
    public final o61 a() {
        return this.delegate.a();
    }

    /**
     * unit is checked here before the call is forwarded.
     */
    @Override
    public final o61 g(long duration, TimeUnit unit) {
        Checks.paramNotNull(unit, "unit");
        return this.delegate.g(duration, unit);
    }

    @Override
    public final boolean e() {
        return this.delegate.e();
    }

    @Override
    public final long c() {
        return this.delegate.c();
    }

    @Override
    public final o61 d(long value) {
        return this.delegate.d(value);
    }


    @Override
    public final void f() throws InterruptedIOException {
        this.delegate.f();
    }

    @Override
    public final o61 b() {
        return this.delegate.b();
    }

    /**
     * A null delegate is rejected at construction.
     */
    public ForwardingTimeout(o61 delegate) {
        super();
        Checks.paramNotNull(delegate, "delegate");
        this.delegate = delegate;
    }
}
