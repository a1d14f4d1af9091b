/*
 * Plain encoder settings; the fields start as false and 0 until they are set.
 */
package com.fenroto.android;

/**
 * Settings of the native video encoder: codec, frame size and bit rate.
 */
public final class EncodeConfig {
    public boolean isH265;
    public int width;
    public int height;
    public int bitRate;
}
