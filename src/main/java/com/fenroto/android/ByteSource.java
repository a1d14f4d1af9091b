/*
 * Single-method contract reporting a byte count; the call may fail with IOException.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * A source of bytes of known size.
 */
public interface ByteSource {
    long size() throws IOException;
}
