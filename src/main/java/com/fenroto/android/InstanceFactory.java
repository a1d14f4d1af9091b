package com.fenroto.android;

/**
 * Makes a new empty instance of the type a decoder fills (a list or a map).
 */
public interface InstanceFactory {
    Object createValue();
}
