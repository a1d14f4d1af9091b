/*
 * The field is typed Object, so users cast it. It is created once and never replaced, which lets
 * it serve as the monitor that readers lock.
 */
package com.fenroto.android;

import java.util.ArrayList;

/**
 * The received video frames waiting to be decoded, oldest first; readers lock the queue.
 */
public final class FrameQueue {
    public final Object frames = new ArrayList();
}
