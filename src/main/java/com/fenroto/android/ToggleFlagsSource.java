package com.fenroto.android;

/**
 * Hands out, through its holder's supplier, the ToggleFlags group of measurement flags.
 */
public final class ToggleFlagsSource {
    public static final ToggleFlagsSource holder = new ToggleFlagsSource();
    public final ValueSupplier supplier = new Memoizer(new ToggleFlags());
}
