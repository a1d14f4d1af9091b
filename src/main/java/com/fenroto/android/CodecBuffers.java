/*
 * Groups a MediaCodec with its input and output buffer arrays, a BufferInfo and a status; the
 * default buffer size is 1 MiB.
 */
package com.fenroto.android;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public final class CodecBuffers {
    public static int DEFAULT_BUFFER_SIZE = 1048576;
    public ByteBuffer[] inputBuffers;
    public MediaCodec.BufferInfo bufferInfo;
    public ByteBuffer[] outputBuffers;
    public int status;
    public MediaCodec codec;
}
