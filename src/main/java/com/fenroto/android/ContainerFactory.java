/*
 * A one-method factory interface whose implementations supply the container objects that callers
 * fill.
 */
package com.fenroto.android;

/**
 * Makes a new empty collection.
 */
public interface ContainerFactory {
    Object newContainer();
}
