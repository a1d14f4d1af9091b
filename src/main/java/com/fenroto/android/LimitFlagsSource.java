/*
 * The LimitFlags instance is built once, when the holder is created, and handed to Memoizer.
 */
package com.fenroto.android;

/**
 * Hands out, through its holder's supplier, the LimitFlags group of measurement flags.
 */
public final class LimitFlagsSource {
    public static final LimitFlagsSource holder = new LimitFlagsSource();
    public final ValueSupplier supplier = new Memoizer(new LimitFlags());
}
