/*
 * Contract for reading 16- and 32-bit integers and skipping bytes; every call may throw
 * IOException.
 */
package com.fenroto.android;

import java.io.IOException;

public interface DataReader {
    short readShort() throws IOException;

    int readInt() throws IOException;

    long skip(long n) throws IOException;
}
