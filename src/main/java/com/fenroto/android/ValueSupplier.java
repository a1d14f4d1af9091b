package com.fenroto.android;

/**
 * Supplies a value, such as a flag's current setting, on each call.
 */
public interface ValueSupplier {
    Object get();
}
