package com.fenroto.android;

/** One received (or cached) video frame with its header facts, queued for decoding. */
public final class VideoFrame {
    public byte[] data;
    public int frameRate;
    public long timestamp;
    public int frameType;
    /** 0 = main lens, 1 = deputy lens. */
    public int streamType;
    public int frameNum;
}
