/*
 * Holds one shared supplier, built with the instance, that wraps a new RemoteConfigFlagsImpl in a
 * Memoizer.
 */
package com.fenroto.android;

/**
 * Hands out the remote config flag values.
 */
public final class RemoteConfigFlags {
    public static final RemoteConfigFlags INSTANCE = new RemoteConfigFlags();
    public final ValueSupplier supplier = new Memoizer(new RemoteConfigFlagsImpl());
}
