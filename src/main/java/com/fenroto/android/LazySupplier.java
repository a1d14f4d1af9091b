/*
 * Has a single method, so a lambda or method reference can implement it.
 */
package com.fenroto.android;

/**
 * Supplies a value when first asked (a Firebase component provider).
 */
public interface LazySupplier {
    Object get();
}
