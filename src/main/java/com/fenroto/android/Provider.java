/*
 * One method, get, which returns a value each time it is called.
 */
package com.fenroto.android;

/**
 * Supplies a value on each call.
 */
public interface Provider {
    Object get();
}
