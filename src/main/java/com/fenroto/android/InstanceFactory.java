/*
 * Each default method calls the other, so implementers must override one, or calling either
 * recurses until the stack overflows.
 */
package com.fenroto.android;

/**
 * Makes a new instance each time it is asked: the empty container a decoder fills (a list or a
 * map), or a service. Implementers override one of the two names; each hands on to the other.
 */
public interface InstanceFactory {
    default Object createValue() {
        return get();
    }

    default Object get() {
        return createValue();
    }
}
