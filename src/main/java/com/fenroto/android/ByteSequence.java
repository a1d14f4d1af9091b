/*
 * Read-only, index-based access to a fixed number of bytes.
 */
package com.fenroto.android;

/**
 * An immutable sequence of bytes read by index.
 */
public interface ByteSequence {
    int size();

    byte byteAt(int index);
}
