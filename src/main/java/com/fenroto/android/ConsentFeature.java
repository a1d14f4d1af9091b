/*
 * A single shared instance; its field makes one ConsentFlagsImpl and wraps it in a Memoizer for
 * callers.
 */
package com.fenroto.android;

/**
 * Hands out, through its supplier, the ConsentFlagsImpl group of measurement flags.
 */
public final class ConsentFeature {
    public static final ConsentFeature instance = new ConsentFeature();
    public final ValueSupplier supplier = new Memoizer(new ConsentFlagsImpl());
}
