/*
 * Single entry point, register, through which LazySupplier instances are handed in.
 */
package com.fenroto.android;

/**
 * Takes providers (LazySupplier) to hand out later.
 */
public interface Registrar {
    void register(LazySupplier lazySupplier);
}
