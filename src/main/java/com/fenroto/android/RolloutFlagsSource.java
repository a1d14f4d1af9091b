/*
 * Builds one RolloutFlags along with the holder, which also runs that class's static flag setup,
 * and wraps it in a Memoizer.
 */
package com.fenroto.android;

/**
 * Hands out, through its holder's supplier, the RolloutFlags group of measurement flags.
 */
public final class RolloutFlagsSource {
    public static final RolloutFlagsSource holder = new RolloutFlagsSource();
    public final ValueSupplier supplier = new Memoizer(new RolloutFlags());
}
