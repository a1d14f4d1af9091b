/*
 * Read-side contract that joins ReadableSource with NIO's ReadableByteChannel and adds a backing
 * Buffer2, an exhaustion check, an InputStream view, and reads of bytes, numbers, strings and
 * lines; most reads, require and skip declare EOFException.
 */
package com.fenroto.android;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

public interface BufferedByteSource extends ReadableSource, ReadableByteChannel {
    Buffer2 buffer();

    boolean exhausted();

    InputStream inputStream();

    long readLong() throws EOFException;

    byte readByte() throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;

    void require(long byteCount) throws EOFException;
    int readInt() throws EOFException;

    short readShort() throws EOFException;

    String readString(Charset charset);

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;
    int select(ImmutableSfList options);

    void skip(long byteCount) throws EOFException;
}
