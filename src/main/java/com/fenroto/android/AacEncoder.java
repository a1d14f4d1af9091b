/*
 * Passes raw bytes through a MediaCodec that was created, configured and started elsewhere, one
 * input buffer per call, and copies each finished output buffer into a new byte array for the
 * sink. decode and stop both hold the object's lock, so stop cannot stop and release the codec
 * while a decode is between dequeuing and releasing a buffer. After stop, codec is null and decode
 * returns at once.
 */
package com.fenroto.android;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * MediaCodec wrapper of the media engine (the AAC talkback encoder, the AAC audio decoder). The
 * caller creates, configures and starts the codec and stores it in codec; decode feeds one input
 * buffer and hands each output buffer to the sink.
 */
public class AacEncoder {
    public final int kind;
    public final boolean isDecoder;
    public Object codec;
    public DataBuffer sink;

    public AacEncoder(int kind, boolean isDecoder) {
        this.kind = kind;
        this.isDecoder = isDecoder;
    }

    /** Queues length bytes of data and drains every ready output into sink. */
    public synchronized void decode(byte[] data, int length) {
        MediaCodec mediaCodec = (MediaCodec) codec;
        if (mediaCodec == null) {
            return;
        }
        try {
            // Waits at most 10 ms, because the timeout is in microseconds. If no input buffer
            // frees up in time, this call's data is dropped, but ready output is still drained
            // below.
            int inIndex = mediaCodec.dequeueInputBuffer(10000);
            if (inIndex >= 0) {
                ByteBuffer input = mediaCodec.getInputBuffer(inIndex);
                input.clear();
                input.put(data, 0, length);
                // Presentation time in microseconds, taken from the monotonic nanosecond clock.
                mediaCodec.queueInputBuffer(inIndex, 0, length, System.nanoTime() / 1000, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // A timeout of 0 takes only output that is ready now. Any negative result, including
            // format or buffer change notices, ends the loop.
            int outIndex = mediaCodec.dequeueOutputBuffer(info, 0);
            while (outIndex >= 0) {
                ByteBuffer output = mediaCodec.getOutputBuffer(outIndex);
                byte[] chunk = new byte[info.size];
                output.position(info.offset);
                output.get(chunk, 0, info.size);
                if (sink != null) {
                    sink.write(chunk);
                }
                // Every dequeued output buffer is handed back, or the codec soon has none left to
                // fill.
                mediaCodec.releaseOutputBuffer(outIndex, false);
                outIndex = mediaCodec.dequeueOutputBuffer(info, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Same as decode: an encoder codec turns the PCM input into AAC output. */
    public void encode(byte[] data, int length) {
        decode(data, length);
    }

    public synchronized void stop() {
        MediaCodec mediaCodec = (MediaCodec) codec;
        codec = null;
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaCodec.release();
        }
    }
}
