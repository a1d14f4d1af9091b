/*
 * Buffers the packets of one audio frame until the last one arrives, then passes the frame through
 * StreamFilter's decryption and hands it to the listener twice, once with the timestamp and once
 * with the header. Packets must arrive in order and share one timestamp per frame, or the partial
 * frame is dropped. The talkback cipher is static, so one key serves every instance.
 */
package com.xm.sdk;

import com.xm.sdk.interfaces.av.AVDataFilter;
import com.xm.sdk.interfaces.av.AVStreamListener;
import com.xm.sdk.struct.stream.AVStreamHeader;

/**
 * Reassembles audio frames from channel-2 packets and hands each whole frame to the listener,
 * decrypted when the header says so. Also holds the stream cipher of the talkback direction:
 * with a key set, outgoing talkback audio is encrypted.
 */
public class AudioStreamFilter {
    /**
     * Shared by all instances and replaced by setCipherKey; null means talkback audio passes
     * through unchanged.
     */
    private static StreamCipher cipher;

    private final AVStreamListener listener;
    private final DataBuffer buffer = new DataBuffer(64 * 1024);
    private int curPack;
    private int bytes;
    private long frameTs = -1L;
    AVDataFilter dataFilter;

    public AudioStreamFilter(AVStreamListener listener) {
        this.listener = listener;
    }

    /** Sets the key of both directions (video/audio decryption and talkback encryption). */
    public static void setCipherKey(String key) {
        StreamFilter.setCipherKey(key);
        // A fixed suffix is appended to the key before the talkback cipher is built; a null key
        // disables it.
        cipher = key != null ? new StreamCipher(key + "jalvivia") : null;
    }

    public static boolean isEnabled() {
        return cipher != null;
    }

    /** Encrypts talkback audio; returns the input when no key is set. */
    public static byte[] transform(byte[] data) {
        StreamCipher c = cipher;
        return c != null ? c.encrypt(data) : data;
    }

    public void setDataFilter(AVDataFilter dataFilter) {
        this.dataFilter = dataFilter;
    }

    public int resetChannel(int channel) {
        curPack = 0;
        bytes = 0;
        frameTs = -1L;
        buffer.clear();
        return 0;
    }

    public int receivePacket(byte[] data, int channel, int totalPacks, int packNo, long timestamp, int size,
            AVStreamHeader header) {
        if (packNo <= 1) {
            resetChannel(channel);
            frameTs = timestamp;
        } else if (frameTs != timestamp || packNo != curPack + 1) {
            resetChannel(channel);
            return -1;
        }
        buffer.append(data, size);
        bytes += size;
        curPack = packNo;
        if (packNo >= totalPacks) {
            byte[] frame = buffer.read(bytes);
            // Saved before resetChannel zeroes bytes; e.g. packets of 1000, 1000 and 400 bytes
            // give 2400.
            int length = bytes;
            resetChannel(channel);
            frame = StreamFilter.decryptIfEncrypted(frame, header);
            listener.onAudioData(frame, length, timestamp);
            listener.onAudioDataAVStreamHeader(frame, length, header);
        }
        return 0;
    }
}
