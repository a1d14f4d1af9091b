/*
 * Turns PCM recording audio into an AAC file through MediaCodec. start() configures the encoder,
 * encode() feeds one chunk and drains every finished frame, and stop() releases the codec. While
 * codec is null, encode and stop do nothing. write() prefixes nothing itself: it appends each
 * framed packet to the audio file of RecordManager's current Mp4Recorder, and skips the packet
 * when there is no writer or the writer has stopped.
 */
package com.fenroto.android;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The AAC encoder of a recording: 16-bit mono PCM at 16 kHz in, AAC-LC at 48 kbit/s out (the
 * format the recorder's audio track is read as). Each AAC frame gets an ADTS header and is
 * appended to the audio file of the current MP4 writer.
 */
public final class EncoderSession {
    public static final String MIME = "audio/mp4a-latm";
    public MediaCodec codec;
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public final void start() {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, 16000, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 48000);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setup leaves codec null, which turns encode and stop into no-ops.
            codec = null;
        }
    }

    /** Encodes one PCM chunk (timestamp in ms) and writes out the frames the encoder has ready. */
    public final void encode(byte[] pcm, long timestampMs) throws IOException {
        if (codec == null) {
            return;
        }
        int in = codec.dequeueInputBuffer(10000);
        // The wait is 10 ms, because the timeout is in microseconds. When no input buffer frees in
        // time, this chunk is not queued, but ready output is still drained. The chunk must fit in
        // the input buffer.
        if (in >= 0) {
            ByteBuffer input = codec.getInputBuffer(in);
            input.clear();
            input.put(pcm);
            // Presentation time is given in microseconds, so the millisecond timestamp is
            // multiplied by 1000.
            codec.queueInputBuffer(in, 0, pcm.length, timestampMs * 1000, 0);
        }
        int out;
        while ((out = codec.dequeueOutputBuffer(info, 0)) >= 0) {
            // Codec-config buffers and empty buffers are skipped; only audio frames are written.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                ByteBuffer output = codec.getOutputBuffer(out);
                // The 7 extra bytes hold the ADTS header, whose length field counts the header
                // plus the payload.
                byte[] frame = new byte[info.size + 7];
                writeAdtsHeader(frame, frame.length);
                output.position(info.offset);
                output.get(frame, 7, info.size);
                write(frame);
            }
            // Every dequeued buffer is released, whether written or not, so the codec can reuse
            // it.
            codec.releaseOutputBuffer(out, false);
        }
    }

    /** Appends an AAC frame to the current writer's audio file, unless it has stopped. */
    public static void write(byte[] frame) throws IOException {
        Mp4Recorder writer = RecordManager.getInstance().mp4Writer;
        if (writer == null || writer.stopped) {
            return;
        }
        // Opening is lazy, on the first frame, and FileOutputStream truncates any earlier file at
        // audioPath.
        writer.audioCount++;
        if (writer.audioStream == null) {
            writer.audioStream = new FileOutputStream(writer.audioPath);
        }
        writer.audioStream.write(frame);
    }

    /** The 7-byte ADTS header of an AAC-LC, 16 kHz, mono frame of the given total length. */
    public static void writeAdtsHeader(byte[] packet, int length) {
        // Profile 2 is AAC-LC and is stored as profile − 1; frequency index 8 is 16 kHz and
        // channel count 1 is mono, matching start().
        int profile = 2;
        int frequencyIndex = 8;
        int channels = 1;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        packet[2] = (byte) (((profile - 1) << 6) + (frequencyIndex << 2) + (channels >> 2));
        // The 13-bit frame length is split across bytes 3 to 5. Example: a 200-byte frame gives
        // length 207, so byte 3 is 64, byte 4 is 207 >> 3 = 25 and byte 5 is (7 << 5) + 31 = 255.
        packet[3] = (byte) (((channels & 3) << 6) + (length >> 11));
        packet[4] = (byte) ((length & 0x7FF) >> 3);
        packet[5] = (byte) (((length & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    public final void stop() {
        if (codec == null) {
            return;
        }
        try {
            codec.stop();
            codec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // codec is cleared even when stop or release threw, so later encode calls return at once.
        codec = null;
    }
}
