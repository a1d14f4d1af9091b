/*
 * A repeating TimerTask that shares PlaybackIoManager's streams, frame lists and counters: run
 * works out the play clock, calls feed once per file in a fixed order and writes each counter
 * back, then cancels itself when done reports all three files finished.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.entity.CacheBean;
import com.fenroto.xm_live_p2p1.entity.PlaybackConfigBean;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.List;
import java.util.TimerTask;

/**
 * Plays a downloaded (cached) recording: each tick hands the player every cached frame whose time
 * has come, read from the main video, deputy video and audio files in order. A frame's time is its
 * timestamp less the manager's lastTimestamp; play starts at firstTimestamp and runs in real time
 * from the first tick. The counters of the manager say how many frames of each file were read
 * (audioFrameCount main video, videoFrameCount deputy video, deputyFrameCount audio). The timer is
 * cancelled once every file is read to its end.
 */
public final class PlaybackTimerTask extends TimerTask {
    public final PlaybackIoManager manager;
    /** Wall-clock time of the first tick, in ms; 0 before it. */
    public long startMillis;

    public PlaybackTimerTask(PlaybackIoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        PlaybackIoManager manager = this.manager;
        PlaybackConfigBean config = manager.playbackConfig;
        // Without a config there are no frame lists, so the task ends itself.
        if (config == null) {
            cancel();
            return;
        }
        long now = System.currentTimeMillis();
        if (this.startMillis == 0) {
            this.startMillis = now;
        }
        // E.g. firstTimestamp 5000 and a tick 300 ms after the first gives 5300, so each frame
        // whose timestamp minus lastTimestamp is at most 5300 is handed on.
        long playTime = manager.firstTimestamp + (now - this.startMillis);
        try {
            manager.audioFrameCount = feed(manager.mainVideoIn, config.getVideoFrameMain(), manager.audioFrameCount, 1, playTime);
            manager.videoFrameCount = feed(manager.deputyVideoIn, config.getVideoFrameDeputy(), manager.videoFrameCount, 1, playTime);
            manager.deputyFrameCount = feed(manager.audioIn, config.getAudioFrame(), manager.deputyFrameCount, 0, playTime);
        } catch (IOException e) {
            e.printStackTrace();
            cancel();
            return;
        }
        if (done(manager.mainVideoIn, config.getVideoFrameMain(), manager.audioFrameCount)
                && done(manager.deputyVideoIn, config.getVideoFrameDeputy(), manager.videoFrameCount)
                && done(manager.audioIn, config.getAudioFrame(), manager.deputyFrameCount)) {
            cancel();
        }
    }

    /**
     * Reads and hands on the frames of one file from index on whose time is at most playTime;
     * returns the index of the next frame to read. kind is 0 for audio, 1 for video.
     */
    public final int feed(BufferedInputStream in, List<CacheBean> frames, int index, int kind, long playTime) throws IOException {
        if (in == null || frames == null) {
            return index;
        }
        while (index < frames.size()) {
            CacheBean frame = frames.get(index);
            // Frames must be in time order: the first one still in the future ends this tick's
            // reading of the file.
            if (frame.m_TimeStamp - this.manager.lastTimestamp > playTime) {
                break;
            }
            byte[] data = new byte[frame.length];
            int read = 0;
            // read can return fewer bytes than asked, so it loops until the frame is full.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n <= 0) {
                    // End of stream returns the list size, so the file counts as fully read and
                    // done sees it finished.
                    return frames.size();
                }
                read += n;
            }
            PlaybackIoManager.handleFrame(this.manager, kind, data, frame);
            index++;
        }
        return index;
    }

    /** True when a file is missing or all its frames were read. */
    public static boolean done(BufferedInputStream in, List<CacheBean> frames, int index) {
        // A missing stream or list counts as finished, so a recording without audio or a deputy
        // video can still end the timer.
        return in == null || frames == null || index >= frames.size();
    }
}
