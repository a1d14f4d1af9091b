/*
 * Guards a frame list with the FrameQueue object's monitor. add appends, removeFirst drops the
 * oldest frame, and clear empties the list. All three hold the same lock, so the producing and
 * decoding threads never change the list at the same time.
 */
package com.fenroto.android;

import java.util.List;

/**
 * Holds a player's frame queue: the receiving side adds frames, the decode thread takes the
 * oldest with removeFirst.
 */
public final class XmFrameData {
    public final Object queue = new FrameQueue();

    public final void add(Object frame) {
        FrameQueue q = (FrameQueue) queue;
        synchronized (q) {
            ((List) q.frames).add(frame);
        }
    }

    public final void removeFirst() {
        FrameQueue q = (FrameQueue) queue;
        synchronized (q) {
            List frames = (List) q.frames;
            // An empty queue makes removeFirst do nothing instead of throwing.
            if (!frames.isEmpty()) {
                frames.remove(0);
            }
        }
    }

    public final void clear() {
        FrameQueue q = (FrameQueue) queue;
        synchronized (q) {
            ((List) q.frames).clear();
        }
    }
}
