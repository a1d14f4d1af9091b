package com.fenroto.android;

import java.lang.ref.WeakReference;

/**
 * Weak reference to a key that carries a strongly held payload.
 */
public final class WeakKeyReference extends WeakReference {

    public final Object payload;

    /**
     * referent must not be null. The payload is held strongly, so it outlives a collected
     * referent.
     */
    public WeakKeyReference(Cancelable referent, Object payload) {
        super(referent);
        Checks.paramNotNull(referent, "referent");
        this.payload = payload;
    }
}
