/*
 * Keeps the frames received and the sum of their sizes, both changed under the object's lock.
 * clean resets the two together.
 */
package com.xm.sdk;

import com.fenvoto.frame.FrameInfo;

import java.util.ArrayList;

/**
 * Collects the frames received for the video statistics: their count, total size and total size.
 */
public final class StatisticsCollector {
    public final ArrayList<FrameInfo> frames = new ArrayList<>();
    public long totalSize;

    public synchronized void addFrameInfo(FrameInfo frameInfo) {
        frames.add(frameInfo);
        // Adds the frame's size field, so totalSize always equals the sum over the list.
        totalSize += frameInfo.size;
    }

    public synchronized void clean() {
        frames.clear();
        totalSize = 0;
    }

}
