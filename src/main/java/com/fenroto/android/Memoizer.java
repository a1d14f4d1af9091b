/*
 * Returns the object given to the constructor on every get, under both supplier interfaces,
 * without creating anything new.
 */
package com.fenroto.android;

/**
 * Supplier of one fixed instance, handed out on every call.
 */
public final class Memoizer implements Supplier, ValueSupplier {
    public final Object instance;

    public Memoizer(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
