/*
 * Plain mutable holder that pairs a sample's bytes with its timestamp and its index.
 */
package com.fenroto.android;

public final class AudioSample {
    public byte[] bytes;
    public long timestamp;
    public int index;
}
