/*
 * Reads an H.264 bitstream one bit at a time, or drives a hardware H.264 encoder, and the same
 * five fields serve both roles. In reader mode the InputStream constructor preloads two bytes.
 * readBit walks the current byte from its most significant bit and advances through nextByte. The
 * fixed-width and Exp-Golomb readers build on readBit, and each formats a trace line through
 * logElement from the bits collected in the DataTask held in sink. In encoder mode,
 * configureEncoder must run before encodeFrame, which queues one raw frame and hands every ready
 * encoded buffer to the callback.
 */
package com.fenroto.android;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AvcBitstream {
    /**
     * Static, so it counts bits from every instance; logElement subtracts the current element's
     * bits from it to find where that element began.
     */
    public static int bitsRead;
    // in encoder mode these fields hold the buffer size, callback, codec, width and height
    public int bitPos;
    public Object sink;
    public Object source;
    public int curByte;
    public int nextByte;

    /**
     * The buffer size is one 4:2:0 frame, a full luma plane plus half again for chroma; for
     * 640x480 it is 460800 bytes, and the bitrate below equals the pixel count, 307200.
     */
    public void configureEncoder(int width, int height, FrameEncodeCallback encoder) {
        curByte = width;
        nextByte = height;
        sink = encoder;
        bitPos = width * height * 3 / 2;
        Log.e("encoder init:", "mWidth:" + curByte + "  mHeight:" + nextByte + " buffesize=" + bitPos + " nbsample=" + (bitPos / 4));
        try {
            source = MediaCodec.createEncoderByType("video/avc");
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", curByte, nextByte);
            format.setInteger("profile", 1);
            format.setInteger("level", 512);
            format.setInteger("bitrate", curByte * nextByte);
            format.setInteger("frame-rate", 15);
            format.setInteger("i-frame-interval", 15);
            format.setInteger("max-bframes", 3);
            format.setInteger("color-format", 21);
            ((MediaCodec) source).configure(format, null, null, 1);
            ((MediaCodec) source).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both dequeue calls use a zero timeout, so this never waits: a frame with no free input slot
     * is skipped, and only output that is already encoded gets delivered.
     */
    public void encodeFrame(CharSequenceRange charSequenceRange) {
        Object wrap = ByteBuffer.wrap((byte[]) charSequenceRange.input);
        int dequeueInputBuffer = ((MediaCodec) source).dequeueInputBuffer(0);
        MediaFormat outputFormat = ((MediaCodec) source).getOutputFormat();
        // The codec-specific data is copied into AudioPlayer's static fields only while spsData is
        // still null, so it is read once and then kept.
        if (AudioPlayer.spsData == null) {
            ByteBuffer byteBuffer = outputFormat.getByteBuffer("csd-0");
            if (byteBuffer != null) {
                AudioPlayer.spsData = byteBuffer.array();
            }
            ByteBuffer byteBuffer2 = outputFormat.getByteBuffer("csd-1");
            if (byteBuffer2 != null) {
                AudioPlayer.ppsData = byteBuffer2.array();
            }
        }
        if (dequeueInputBuffer >= 0) {
            ByteBuffer inputBuffer = ((MediaCodec) source).getInputBuffer(dequeueInputBuffer);
            inputBuffer.clear();
            inputBuffer.put((ByteBuffer) wrap);
            ((MediaCodec) source).queueInputBuffer(dequeueInputBuffer, 0, ((byte[]) charSequenceRange.input).length, System.nanoTime(), 0);
        }
        int i;
        // Loops until dequeueOutputBuffer returns a negative status such as try-again or
        // format-changed, so every buffer ready at that moment is drained.
        for (MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo(); (i = ((MediaCodec) source).dequeueOutputBuffer(bufferInfo, 0)) >= 0; ) {
            ByteBuffer outputBuffer = ((MediaCodec) source).getOutputBuffer(i);
            // Copies up to limit from the buffer's current position, so each callback receives its
            // own array that stays valid after the buffer is released below.
            byte[] bArr3 = new byte[outputBuffer.limit()];
            outputBuffer.get(bArr3, 0, outputBuffer.limit());
            FrameEncodeCallback frameEncodeCallback = (FrameEncodeCallback) sink;
            if (frameEncodeCallback != null) {
                frameEncodeCallback.onFrame(charSequenceRange, bArr3, bufferInfo.flags);
            }
            ((MediaCodec) source).releaseOutputBuffer(i, false);
        }
    }

    /**
     * Shifts the lookahead byte into curByte, reads a new lookahead (-1 at end of stream) and
     * restarts at the top bit.
     */
    public void nextByte() throws IOException {
        curByte = nextByte;
        nextByte = ((InputStream) source).read();
        bitPos = 0;
    }

    /**
     * Returns 0 or 1, or -1 once the stream is exhausted; bitPos 8 means the current byte is used
     * up.
     */
    public int readBit() throws IOException {
        if (bitPos == 8) {
            nextByte();
            if (curByte == -1) {
                return -1;
            }
        }
        int i = (curByte >> (7 - bitPos)) & 1;
        bitPos++;
        char c = i == 0 ? '0' : '1';
        DataTask dataTask = (DataTask) sink;
        int i2 = dataTask.count;
        // One slot is kept free, so a 50-char buffer records at most 49 bits per element; later
        // bits are still counted in bitsRead but not shown.
        if (i2 < ((char[]) dataTask.payload).length - 1) {
            ((char[]) dataTask.payload)[i2] = c;
            dataTask.count = i2 + 1;
        }
        bitsRead++;
        return i;
    }

    public boolean readFlag(String str) throws IOException {
        boolean z = readBit() != 0;
        logElement(str, z ? "1" : "0");
        return z;
    }

    /**
     * Reads most significant bit first: the bits 1, 0, 1 give 5. A width above 64 is rejected
     * before any bit is consumed.
     */
    public long readBits(int i) throws IOException {
        if (i <= 64) {
            long j = 0;
            for (int i2 = 0; i2 < i; i2++) {
                j = (j << 1) | ((long) readBit());
            }
            return j;
        }
        throw new IllegalArgumentException("Can not readByte more then 64 bit");
    }

    public long readNamedBits(int i, String str) throws IOException {
        long readBits = readBits(i);
        logElement(str, String.valueOf(readBits));
        return readBits;
    }

    /**
     * Maps the unsigned code k to a signed value: odd k gives +(k+1)/2 and even k gives -k/2, so k
     * = 3 gives (2-1)*(1+1) = 2 and k = 4 gives (0-1)*(2+0) = -2.
     */
    public int readSignedExpGolomb(String str) throws IOException {
        int i = 0;
        int i2 = 0;
        // Counts leading zeros up to the first 1 bit, which is consumed here.
        while (readBit() == 0) {
            i2++;
        }
        long j = 0;
        if (i2 > 0) {
            // With n leading zeros the code is 2^n - 1 plus the next n bits; for 00101, n = 2 and
            // the suffix 01 give 3 + 1 = 4.
            j = ((long) ((1 << i2) - 1)) + readBits(i2);
        }
        i = (int) j;
        int i3 = i & 1;
        int i4 = ((i3 << 1) - 1) * ((i >> 1) + i3);
        logElement(str, String.valueOf(i4));
        return i4;
    }

    /**
     * A single 1 bit decodes to 0 and 010 decodes to 1; the long result is narrowed to int.
     */
    public int readUnsignedExpGolomb(String str) throws IOException {
        int i = 0;
        int i2 = 0;
        while (readBit() == 0) {
            i2++;
        }
        long j = 0;
        if (i2 > 0) {
            j = ((long) ((1 << i2) - 1)) + readBits(i2);
        }
        int i3 = (int) j;
        logElement(str, String.valueOf(i3));
        return i3;
    }

    /**
     * Builds an aligned trace line: "@" and the start offset padded to eight columns, then the
     * element name, padded so that name plus recorded bits reach column 100, then the DataTask and
     * the value. Resetting count lets the next element start with an empty bit record.
     */
    public void logElement(String str, String str2) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = bitsRead;
        DataTask dataTask = (DataTask) sink;
        // Total bits read minus the bits recorded for this element gives the offset where the
        // element started.
        String valueOf = String.valueOf(i - dataTask.count);
        i = 8 - valueOf.length();
        stringBuilder.append("@".concat(valueOf));
        for (int i2 = 0; i2 < i; i2++) {
            stringBuilder.append(' ');
        }
        stringBuilder.append(str);
        i = (100 - stringBuilder.length()) - dataTask.count;
        for (int i3 = 0; i3 < i; i3++) {
            stringBuilder.append(' ');
        }
        stringBuilder.append(dataTask).append(" (" + str2 + ")");
        dataTask.count = 0;
    }

    public AvcBitstream() {
    }

    /**
     * The DataTask is created before any read, because readBit writes every bit it returns into
     * its 50-char payload; bitPos starts at 0, so the first bit is the top bit of the first byte.
     */
    public AvcBitstream(InputStream inputStream) throws IOException {
        DataTask dataTask = new DataTask(3);
        dataTask.payload = new char[50];
        sink = dataTask;
        source = inputStream;
        curByte = inputStream.read();
        nextByte = inputStream.read();
    }
}
