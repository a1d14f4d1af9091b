package com.fenroto.android;

/**
 * Creates the new instances an object pool hands out when it is empty.
 */
public interface Validator {
    Object createHelper();
}
