/*
 * Implementations feed the key bytes and the value into the given digest.
 */
package com.fenroto.android;

import java.security.MessageDigest;

/**
 * Adds an option's value to a cache key digest.
 */
public interface Dispatcher {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest digest);
}
