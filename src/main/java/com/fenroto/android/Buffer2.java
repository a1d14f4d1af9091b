/*
 * Mirrors okio's Buffer behind the app's source and sink interfaces. Every read, write and skip
 * passes to the inner buffer and then refreshes the public size field. Transfers between two
 * Buffer2 objects refresh the size of both. Because the bytes live in memory, close and flush do
 * nothing, the buffer is always open and it has no timeout.
 */
package com.fenroto.android;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Timeout;

/**
 * Stands for okio's Buffer: a byte queue that is both a source and a sink. Every operation hands
 * on to the library buffer; size mirrors its byte count after each one.
 */
public final class Buffer2 implements BufferedByteSource, BufferedSink {
    public final Buffer buffer = new Buffer();
    public long size;

    /**
     * Callers read size directly, so every method that can change the byte count must call this
     * afterwards, or size goes stale.
     */
    private void sync() {
        this.size = this.buffer.size();
    }

    @Override
    public Buffer2 buffer() {
        // The object is its own buffer, so code that writes to buffer() writes here.
        return this;
    }

    @Override
    public boolean exhausted() {
        return this.buffer.exhausted();
    }

    @Override
    public InputStream inputStream() {
        return new SourceInputStream(this, 0);
    }

    @Override
    public long readLong() throws EOFException {
        long value = this.buffer.readLong();
        sync();
        return value;
    }

    @Override
    public byte readByte() throws EOFException {
        byte value = this.buffer.readByte();
        sync();
        return value;
    }

    @Override
    public ByteString readByteString(long byteCount) throws EOFException {
        ByteString value = this.buffer.readByteString(byteCount);
        sync();
        return value;
    }

    @Override
    public void require(long byteCount) throws EOFException {
        // require only throws EOFException when there are too few bytes; it consumes nothing, so
        // size needs no refresh.
        this.buffer.require(byteCount);
    }

    @Override
    public int readInt() throws EOFException {
        int value = this.buffer.readInt();
        sync();
        return value;
    }

    @Override
    public short readShort() throws EOFException {
        short value = this.buffer.readShort();
        sync();
        return value;
    }

    @Override
    public String readString(Charset charset) {
        String value = this.buffer.readString(charset);
        sync();
        return value;
    }

    public String readString(long byteCount, Charset charset) throws EOFException {
        String value = this.buffer.readString(byteCount, charset);
        sync();
        return value;
    }

    @Override
    public String readUtf8(long byteCount) throws EOFException {
        String value = this.buffer.readUtf8(byteCount);
        sync();
        return value;
    }

    @Override
    public String readUtf8Line() throws EOFException {
        String value = this.buffer.readUtf8Line();
        sync();
        return value;
    }

    /** The index of the option the buffer starts with (consuming it), or -1. */
    @Override
    public int select(ImmutableSfList options) {
        // The option list is rebuilt each call from the given byte strings.
        int value = this.buffer.select(Options.of(options.elements));
        sync();
        return value;
    }

    @Override
    public void skip(long byteCount) throws EOFException {
        this.buffer.skip(byteCount);
        sync();
    }

    public int read(byte[] sink, int offset, int byteCount) {
        // As in okio, this returns -1 when the buffer is empty.
        int value = this.buffer.read(sink, offset, byteCount);
        sync();
        return value;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        // Bytes move from this buffer into the sink, so both sizes change and both are refreshed.
        long value = this.buffer.read(sink.buffer, byteCount);
        sync();
        sink.sync();
        return value;
    }

    @Override
    public int read(ByteBuffer sink) throws IOException {
        int value = this.buffer.read(sink);
        sync();
        return value;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
    }

    public Buffer2 writeByte(int b) {
        this.buffer.writeByte(b);
        sync();
        return this;
    }

    public Buffer2 writeHexadecimal(long value) {
        // The value is written as unsigned lowercase hex digits: 255 becomes "ff" and -1 becomes
        // sixteen f's.
        this.buffer.writeHexadecimalUnsignedLong(value);
        sync();
        return this;
    }

    @Override
    public Buffer2 writeHex(long value) {
        return writeHexadecimal(value);
    }

    @Override
    public Buffer2 writeUtf8(String string) {
        this.buffer.writeUtf8(string);
        sync();
        return this;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        // Bytes move out of source, so its size is refreshed as well.
        this.buffer.write(source.buffer, byteCount);
        sync();
        source.sync();
    }

    @Override
    public void flush() {
    }
}
