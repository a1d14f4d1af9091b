/*
 * Callers rely on the returned count, since fewer than length bytes may arrive.
 */
package com.fenroto.android;

/**
 * Source of bytes read in blocks: fills buffer from offset with up to length bytes and returns
 * how many were read.
 */
public interface ByteReader {
    int readBytes(int offset, int length, byte[] buffer);
}
