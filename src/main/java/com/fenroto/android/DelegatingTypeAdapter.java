package com.fenroto.android;

/**
 * delegate is assigned after construction; reading or writing before that throws
 * IllegalStateException.
 */
public final class DelegatingTypeAdapter extends a81 {
    public a81 delegate;

    @Override
    public final Object a(db0 in) {
        // Read once into a local, so the null check and the call use the same delegate.
        a81 delegate = this.delegate;

        if (delegate == null) {
            throw new IllegalStateException();
        }

        return delegate.a(in);
    }

    @Override
    public final void b(jb0 out, Object value) {
        a81 delegate = this.delegate;

        if (delegate == null) {
            throw new IllegalStateException();
        }

        delegate.b(out, value);
    }
}
