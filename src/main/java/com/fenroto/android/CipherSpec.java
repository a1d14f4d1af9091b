/*
 * Wraps a cipher suite's Java name; toString returns that name unchanged, so a spec prints as the
 * suite it names.
 */
package com.fenroto.android;

import java.util.LinkedHashMap;

/**
 * A TLS cipher suite by its Java name; INSTANCES holds each one made, by name.
 */
public final class CipherSpec {
    public static final LinkedHashMap INSTANCES = new LinkedHashMap();
    public final String javaName;

    public CipherSpec(String javaName) {
        this.javaName = javaName;
    }

    @Override
    public final String toString() {
        return this.javaName;
    }
}
