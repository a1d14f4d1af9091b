/*
 * Writes one value into an encoding context and may throw IOException.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Writes a value into an encoding context.
 */
public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
