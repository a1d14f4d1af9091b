/*
 * Has a single method; it receives one index per live frame taken from the queue.
 */
package com.fenroto.android;

/**
 * Told the index of each live frame the decoder takes from its queue.
 */
public interface FrameIndexListener {
    void onFrameIndex(int index);
}
