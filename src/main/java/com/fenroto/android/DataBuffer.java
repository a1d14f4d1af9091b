/*
 * Keeps bytes in one array between readPos and writePos. Writes append at writePos after ensure
 * makes room, by compacting or by growing. Reads take from readPos. After every change,
 * updateState refreshes size and empty, and it rewinds both positions when nothing is left unread.
 * The mutating methods and the checks are synchronized on the buffer, so one thread can write
 * while another reads. The UTF-8 and string helpers convert their data and then go through write
 * and read.
 */
package com.fenroto.android;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Growable byte FIFO: bytes are written at writePos and read from readPos. Serves as the audio
 * ring of the media engine (write/read/available) and as the byte buffer of the URL encoders
 * (writeUtf8, writeCodePoint, readString, ...), where size is the number of unread bytes.
 */
public class DataBuffer {
    public byte[] data;
    public int capacity;
    public int readPos;
    public int writePos;
    public boolean empty = true;
    public long size;

    public DataBuffer() {
        this(256);
    }

    /** A capacity below 16 (the engine passes 0) starts with 16 bytes and grows on demand. */
    public DataBuffer(int capacity) {
        // Example: new DataBuffer(0) and new DataBuffer(10) both start with a 16-byte array.
        this.capacity = Math.max(capacity, 16);
        this.data = new byte[this.capacity];
    }

    /**
     * Makes room for more bytes after writePos. It does nothing when they fit. It slides the
     * unread bytes to the front when the array is large enough overall, and otherwise copies them
     * into an array of double the capacity, or exactly used + more if that is larger. Example:
     * capacity 16, readPos 10, writePos 14, more 6: compact to readPos 0, writePos 4. With more 20
     * it grows to max(32, 24) = 32.
     */
    private void ensure(int more) {
        int used = writePos - readPos;
        if (writePos + more <= capacity) {
            return;
        }
        if (used + more <= capacity) {
            System.arraycopy(data, readPos, data, 0, used);
        } else {
            int newCapacity = Math.max(capacity * 2, used + more);
            byte[] target = new byte[newCapacity];
            System.arraycopy(data, readPos, target, 0, used);
            data = target;
            capacity = newCapacity;
        }
        readPos = 0;
        writePos = used;
    }

    /**
     * Rewinding to 0 on empty lets the next write start at the front without a compaction copy.
     */
    private void updateState() {
        size = writePos - readPos;
        empty = size == 0;
        if (empty) {
            readPos = 0;
            writePos = 0;
        }
    }

    public synchronized DataBuffer write(byte[] bytes, int offset, int length) {
        ensure(length);
        System.arraycopy(bytes, offset, data, writePos, length);
        writePos += length;
        updateState();
        return this;
    }

    public DataBuffer write(byte[] bytes) {
        return write(bytes, 0, bytes.length);
    }

    public synchronized DataBuffer writeByte(int b) {
        ensure(1);
        data[writePos++] = (byte) b;
        updateState();
        return this;
    }

    public DataBuffer writeUtf8(String text) {
        return write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Writes the characters of text from start (inclusive) to end (exclusive) as UTF-8. */
    public DataBuffer writeUtf8Range(int start, int end, String text) {
        return writeUtf8(text.substring(start, end));
    }

    public DataBuffer writeCodePoint(int codePoint) {
        return writeUtf8(new String(Character.toChars(codePoint)));
    }

    public synchronized int available() {
        return writePos - readPos;
    }

    public synchronized boolean exhausted() {
        return writePos == readPos;
    }

    public synchronized byte readByte() {
        // Unlike read, an empty buffer is an error here rather than a short result.
        if (readPos >= writePos) {
            throw new IllegalStateException("buffer exhausted");
        }
        byte b = data[readPos++];
        updateState();
        return b;
    }

    /** Takes up to length bytes from the front. */
    public synchronized byte[] read(int length) {
        // Asking for more than is unread returns only what is there. Example: 3 unread and length
        // 10 give a 3-byte array, and the buffer is left empty.
        int n = Math.min(length, writePos - readPos);
        byte[] out = new byte[n];
        System.arraycopy(data, readPos, out, 0, n);
        readPos += n;
        updateState();
        return out;
    }

    public byte[] readByteArray(long length) {
        return read((int) length);
    }

    public String readString(long length, Charset charset) {
        return new String(read((int) length), charset);
    }

    /**
     * Drops all unread bytes; updateState then marks the buffer empty with size 0.
     */
    public synchronized void clear() {
        readPos = 0;
        writePos = 0;
        updateState();
    }

    public void reset() {
        clear();
    }
}
