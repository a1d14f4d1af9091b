/*
 * Stateless supplier; each get returns a new CollectionFlags, whose flag fields are static and
 * shared.
 */
package com.fenroto.android;

/**
 * Hands out the CollectionFlags group of measurement flags.
 */
public final class CollectionFeature implements ValueSupplier {
    public static final CollectionFeature instance = new CollectionFeature();

    @Override
    public final Object get() {
        return new CollectionFlags();
    }
}
