/*
 * Decodes queued H.264/H.265 video frames onto a TextureView surface and paces them according to
 * how many frames are still waiting. run caches the surface and its XmCodec on the view's tag so a
 * later run can reuse them, and reset tears them down again. Each pass peeks the queue head, drops
 * frames until a key frame arrives, decodes, and hands the output to the frame listener. It then
 * sleeps for less than one frame interval when the queue is long. Control ends when the shared
 * static TextureHost.rendering flag goes false, the frame host disappears, or the codec is gone.
 */
package com.jalvivia.sdk.utlis;

import com.fenroto.android.AnimatorEntry;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.DataTask;
import com.fenroto.android.FrameQueue;
import com.fenroto.android.PlayerHost;
import com.fenroto.android.TextureHost;
import com.fenroto.android.VideoFrame;
import com.fenroto.android.XmFrameData;
import com.jalvivia.codec.XmCodec;
import com.jalvivia.codec.XmFrame;

import java.util.List;

/**
 * The loop is driven by the static TextureHost.rendering flag, so clearing it from reset or
 * elsewhere stops every running instance.
 */
public final class DecodeThread implements Runnable {
    public final TextureHost player;
    /**
     * Wall-clock time at which the current frame's decode began; the sleep calculation subtracts
     * it from the time after the callbacks.
     */
    public long lastDecodeStartMs;
    public long sleepMs;
    public int frameIntervalMs;
    /**
     * Buffer-level counter kept between -200 and 200: it climbs while the backlog is large and
     * falls while it is small.
     */
    public int syncOffset;
    public boolean keyFrameSeen;
    /**
     * Frame number of the last decoded frame, or -1 when the next frame starts a new run and is
     * not checked for continuity.
     */
    public int lastFrameIndex;
    /**
     * Reused on every frame to receive the codec's size report instead of allocating a new one.
     */
    public final XmFrame videoInfo;

    public DecodeThread(TextureHost host) {
        this.player = host;
        this.videoInfo = new XmFrame();
    }

    /**
     * Clears key-frame and empty-frame state so decoding restarts at the next key frame. If the
     * view holds a cached surface, it also stops rendering and releases that surface and its
     * codec, and clears the tag so the next run builds fresh ones.
     */
    public final void reset() {
        keyFrameSeen = false;
        player.emptyFrames = 0;
        lastFrameIndex = -1;
        if (player.textureView.getTag() != null) {
            TextureHost.rendering = false;

            DeputyStreamUtils$MySurface surface = (DeputyStreamUtils$MySurface) player.textureView.getTag();
            surface.release();

            player.codec = surface.codec;
            player.codec.release();
            player.codec = null;
            player.surfaceTexture = null;
            player.textureView.setTag(null);
        }
        if (player.config != null) {
            DataTask task = player.config;
            // The host is told 1 in playback mode and 0 in live mode.
            int decodeStop = player.playback ? 1 : 0;
            ((PlayerHost) ((CameraPresenter) task.payload).playerHost).onDecoderReleased(decodeStop);
        }
    }

    @Override
    public final void run() {
        this.lastDecodeStartMs = 0;
        this.sleepMs = 0;
        player.frameRate = 0;
        this.frameIntervalMs = 0;
        this.lastFrameIndex = -1;
        this.keyFrameSeen = false;
        // Without a surface texture there is nothing to render into, so the thread exits after
        // only resetting its counters.
        if (player.surfaceTexture == null) return;

        // A surface left on the view's tag by an earlier run is reused together with the codec
        // attached to it.
        if (player.textureView.getTag() != null) {
            DeputyStreamUtils$MySurface surface = (DeputyStreamUtils$MySurface) player.textureView.getTag();
            player.codec = surface.codec;
        } else {
            DeputyStreamUtils$MySurface surface = new DeputyStreamUtils$MySurface(player.surfaceTexture);
            player.codec = new XmCodec();
            // Only the exact names "H265" and "H.265" select HEVC decoding; any other value,
            // including null, selects H.264.
            boolean h265 = "H265".equals(player.codecName) || "H.265".equals(player.codecName);
            player.codec.initDecode(h265, surface);
            surface.codec = player.codec;
            player.textureView.setTag(surface);
        }

        if (player.codec != null) {
            player.codec.setDecodeParams(0);
        }

        while (TextureHost.rendering) {
            try {
                boolean decodeStop = player.paused;
                // While paused, the loop polls every 100 ms. If that sleep is interrupted, control
                // falls through and one frame is processed anyway.
                if (decodeStop) {
                    try {
                        Thread.sleep(100);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                int pendingFrames;
                try {
                    XmFrameData frameHost = player.frameHost;
                    if (frameHost == null) break;
                    // A failure while reading the queue size counts as an empty queue, so the loop
                    // waits instead of ending.
                    pendingFrames = ((List) ((FrameQueue) frameHost.queue).frames).size();
                } catch (Exception e) {
                    e.printStackTrace();
                    pendingFrames = 0;
                }

                if (pendingFrames <= 0) {
                    try {
                        Thread.sleep(20);
                        if (keyFrameSeen && (!player.playback) && player.config != null) {
                            player.config.onFrameResult(2000, null);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                VideoFrame frame = null;
                int syncStatus = 0;
                try {
                    FrameQueue queue = (FrameQueue) player.frameHost.queue;
                    // The head frame is only peeked under the queue lock. It is removed later
                    // through removeFirst, so a frame that must wait stays at the head.
                    synchronized (queue) {
                        try {
                            List frames = (List) queue.frames;
                            if (frames.size() > 0) {
                                frame = (VideoFrame) frames.get(0);
                            } else {
                                frame = null;
                            }
                        } catch (Exception e) {
                            frame = null;
                        }
                    }

                    if ((!player.playback) && player.indexListener != null) {
                        player.indexListener.onFrameIndex(frame.frameNum);
                    }

                    if (player.playback) {
                        // In playback, a frame is held until the expected index is at least two
                        // ahead of it; for example, expected 100 with head 99 gives 1, so the loop
                        // sleeps 30 ms and retries the same frame.
                        syncStatus = player.expectedIndex - frame.frameNum;
                        if (syncStatus < 2) {
                            // not enough frames behind the expected index yet
                            try {
                                Thread.sleep(30);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                    }

                    player.frameHost.removeFirst();

                    // Until a key frame (type 1) appears, every frame is already removed and
                    // discarded. In live mode it is still reported to the config so data counts
                    // keep moving.
                    if (!keyFrameSeen) {
                        if (frame.frameType != 1) {
                            if ((!player.playback) && player.config != null) {
                                player.config.onFrameReceived(frame);
                            }
                            continue;
                        }
                        keyFrameSeen = true;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                if (frame == null) continue;

                // After more than three seconds' worth of undecodable frames (76 at 25 fps), the
                // decoder is torn down. When a surface was cached, rendering stops and the codec
                // becomes null, so the null-codec check below ends the loop.
                if (player.emptyFrames > frame.frameRate * 3) {
                    reset();
                }

                // Type 10 frames leave the queue but are never decoded or reported.
                if (frame.frameType == 10) {
                    continue;
                }

                player.timestamp = frame.timestamp;
                // The rate of the first decoded frame fixes the pacing for the rest of this run;
                // 25 fps gives a 40 ms interval.
                if (player.frameRate == 0) {
                    player.frameRate = frame.frameRate;
                    frameIntervalMs = 1000 / frame.frameRate;
                }

                lastDecodeStartMs = System.currentTimeMillis();
                XmCodec codec = player.codec;
                if (codec == null) {
                    break;
                }

                // A gap in frame numbers discards this frame and waits for a new key frame. For
                // example, last 41 then frame 43: 42 differs from 43, so keyFrameSeen is cleared.
                if (lastFrameIndex >= 0 && ++lastFrameIndex != frame.frameNum) {
                    keyFrameSeen = false;
                    lastFrameIndex = -1;
                    continue;
                }

                lastFrameIndex = frame.frameNum;
                player.yuvData = codec.decodeH26x(frame.data, frame.data.length);
                byte[] data = frame.data;
                Integer.toHexString(data[0]);
                Integer.toHexString(data[1]);
                Integer.toHexString(data[2]);
                Integer.toHexString(data[3]);
                Integer.toHexString(data[4]);

                if (player.yuvData != null) {
                    player.emptyFrames = 0;
                    if (player.frameListener != null) {
                        player.frameListener.onFrame(player.yuvData, frame.timestamp);
                    }
                } else {
                    player.emptyFrames++;
                    if (player.frameListener != null) {
                        player.frameListener.onFrame(null, frame.timestamp);
                    }
                }

                // The cost covers the decode and the listener callback, so a slow listener also
                // shortens the following sleep.
                long decodeCost = System.currentTimeMillis() - lastDecodeStartMs;
                long sleepDelta;

                // the more frames are queued, the shorter the pause before the next one
                if (player.lowLatency) {
                    sleepDelta = frameIntervalMs - decodeCost - 1;
                } else if (pendingFrames <= player.frameRate) {
                    sleepDelta = (frameIntervalMs - decodeCost) - 3;
                } else if (pendingFrames <= player.frameRate * 2) {
                    // At 25 fps with 40 queued frames and a 5 ms decode, this gives 40 - 5 - 13 =
                    // 22 ms. Longer queues drive the result to zero or below, and then no sleep
                    // happens at all.
                    sleepDelta = (frameIntervalMs - decodeCost) - (frameIntervalMs / 3);
                } else if (pendingFrames <= player.frameRate * 3) {
                    sleepDelta = (frameIntervalMs - decodeCost) - (frameIntervalMs / 2);
                } else if (pendingFrames <= player.frameRate * 4) {
                    sleepDelta = (frameIntervalMs - decodeCost) - frameIntervalMs;
                } else {
                    sleepDelta = frameIntervalMs - decodeCost - frameIntervalMs * 2;
                }

                sleepMs = sleepDelta;

                // A frame that lags the expected index by three or more trims one more millisecond
                // off the pause.
                if (syncStatus >= 3) {
                    sleepMs = sleepDelta - 1;
                } else if (syncStatus >= 5) {
                    sleepMs = sleepDelta - frameIntervalMs / 3;
                } else if (syncStatus >= 10) {
                    sleepMs = sleepDelta - frameIntervalMs / 2;
                } else if (syncStatus >= 15) {
                    sleepMs = sleepDelta - frameIntervalMs;
                } else if (syncStatus >= 30) {
                    sleepMs = sleepDelta - frameIntervalMs * 2;
                }

                // More than ten seconds of backlog for 101 consecutive frames reports a high
                // buffer once. Less than one second for 100 consecutive frames reports a low
                // buffer once. Anything in between resets the counter, so each report needs an
                // unbroken streak.
                if (pendingFrames >= player.frameRate) {
                    if (pendingFrames > player.frameRate * 10) {
                        if (syncOffset < 0) {
                            syncOffset = 0;
                        }
                        if (syncOffset == 100) {
                            player.onBufferLevelChanged(true);
                        }
                        if (syncOffset < 200) {
                            syncOffset++;
                        }
                    } else {
                        syncOffset = 0;
                    }
                } else {
                    if (syncOffset > 0) {
                        syncOffset = 0;
                    }
                    if (syncOffset > -200) {
                        syncOffset--;
                    }
                    if (syncOffset == -100) {
                        player.onBufferLevelChanged(false);
                    }
                }

                // Decoder mode changes only in live mode and only after a frame decoded
                // successfully; 2 selects the requested mode and 0 the default.
                if ((!player.playback)
                        && player.hwDecodeRequested != player.hwDecodeActive
                        && player.yuvData != null) {
                    player.codec.setDecodeParams(player.hwDecodeRequested ? 2 : 0);
                    player.hwDecodeActive = player.hwDecodeRequested;
                }

                player.codec.getVideoInfo(videoInfo);
                int infoRet = videoInfo.getRet();
                // A return of 1 means the codec has new size information. The first non-zero size
                // in live mode sends result 101 once, guarded by firstFrame, and setRet(0) clears
                // the flag on the reused info object.
                if (infoRet == 1) {
                    try {
                        int width = videoInfo.getWidth();
                        int height = videoInfo.getHeight();
                        if (player.width != width || player.height != height) {
                            player.width = width;
                            player.height = height;
                            if ((!player.playback) && (player.firstFrame && width != 0 && height != 0)) {
                                if (player.config != null) {
                                    player.config.onFrameResult(101, new AnimatorEntry(19));
                                }
                                player.firstFrame = false;
                            }
                        }
                        videoInfo.setRet(0);
                    } catch (Exception e) {
                        // errors while handling a size change skip the rest of this frame silently
                        continue;
                    }
                }

                // Zero or negative pauses are skipped, so a long backlog is drained as fast as
                // decoding allows.
                if (sleepMs > 0) {
                    try {
                        Thread.sleep(sleepMs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A shown frame is reported in both modes: live counts the data rate, playback
                // shows how far the clip has played.
                if (player.config != null) {
                    // Frames that end the pass through the size-handling catch above are never
                    // reported here.
                    player.config.onFrameReceived(frame);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Frames still queued when the loop ends are dropped, so a later run starts with an empty
        // queue.
        if (player.frameHost != null) {
            player.frameHost.clear();
        }
    }
}
