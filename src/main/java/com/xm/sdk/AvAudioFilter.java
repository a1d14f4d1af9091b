/*
 * Uses the same in-order, same-timestamp reassembly as the audio path but returns the joined bytes
 * instead of calling a listener, so the caller checks each packet's result for non-null.
 */
package com.xm.sdk;

/**
 * Joins the packets of a command reply that the device split over several channel-0 packets,
 * per channel. Returns the whole payload when the last packet arrives, else null.
 */
public class AvAudioFilter {
    private final DataBuffer buffer = new DataBuffer(64 * 1024);
    /**
     * Per-channel state lives in one-slot arrays, so channel must be 0; the byte buffer itself is
     * shared.
     */
    private final int[] curPack = new int[1];
    private final int[] bytes = new int[1];
    private final long[] frameTs = {-1L};

    public int resetChannel(int channel) {
        curPack[channel] = 0;
        bytes[channel] = 0;
        frameTs[channel] = -1L;
        buffer.clear();
        return 0;
    }

    public byte[] receivePacket(byte[] data, int channel, int totalPacks, int packNo, long timestamp, int size) {
        if (packNo <= 1) {
            resetChannel(channel);
            frameTs[channel] = timestamp;
        } else if (frameTs[channel] != timestamp || packNo != curPack[channel] + 1) {
            resetChannel(channel);
            return null;
        }
        buffer.append(data, size);
        bytes[channel] += size;
        curPack[channel] = packNo;
        if (packNo >= totalPacks) {
            byte[] out = buffer.read(bytes[channel]);
            resetChannel(channel);
            return out;
        }
        return null;
    }
}
