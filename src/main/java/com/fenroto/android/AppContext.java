/*
 * Feeds stream frames into the shared GlobalConfig, which holds the player's queues, flags and
 * worker threads. Video frames start the MediaThread in mode 3 when the first one arrives. Audio
 * frames are queued only after setAudioEnabled(true), which builds the AudioTrack and starts modes
 * 0 and 2 once. release clears the flags, hosts and queues so the next connection starts fresh.
 */
package com.fenroto.android;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Media controller of the P2P player: takes the frames the stream listener receives, queues them
 * for the video and audio jobs of the engine (config), switches audio playback and ends
 * recordings. context is the application context the engine and recorder write files with.
 */
public class AppContext {
    public static Context context;
    /**
     * Must be set before setMode or setAudioEnabled, which use it without a null check.
     */
    public GlobalConfig config;

    /** Queues one video frame for rendering; dropped while video is off. */
    public void addVideoFrame(VideoFrame frame) {
        GlobalConfig c = config;
        if (c == null || !c.videoEnabled) {
            return;
        }
        // videoQueue is static, so every GlobalConfig shares the same frames.
        GlobalConfig.videoQueue.add(frame);
        // The worker starts only when none is recorded; release nulls videoThread, so the next
        // frame starts a new one.
        if (c.videoThread == null) {
            c.videoRunning = true;
            c.videoThread = new MediaThread(c, 3);
            c.videoThread.start();
        }
    }

    /** Queues one audio frame for decoding and playback; dropped while audio or the speaker is off. */
    public void addAudioFrame(AudioSample sample) {
        GlobalConfig c = config;
        if (c == null || !c.audioStarted || !c.speakerOn) {
            return;
        }
        // Both audioStarted and speakerOn must be true, so frames that arrive while muted are
        // dropped, not kept for later.
        c.pcmQueue.add(sample);
    }

    /** 0 = G.711a, 1 = AAC audio, for the given channel count. */
    public void setMode(int mode, int channel) {
        config.mode = mode;
        config.channel = channel;
    }

    /**
     * Starts or stops audio playback: starting creates the AudioTrack and the decode and render
     * jobs once; stopping lets the jobs end.
     */
    public void setAudioEnabled(boolean enabled) {
        GlobalConfig c = config;
        c.audioStarted = enabled;
        c.renderEnabled = enabled;
        // A talk the page asked for records the microphone and sends it to the camera (MediaThread
        // mode 1), until audio is switched off, which ends the recording.
        if (enabled && c.talkbackRequested) {
            c.talkbackRequested = false;
            new MediaThread(c, 1).start();
        } else if (!enabled && c.audioRecord != null) {
            c.audioRecord.stop();
        }
        // running guards the one-time setup: a second enable while running only updates the flags.
        if (!enabled || c.running) {
            return;
        }
        // getMinBufferSize can return a negative error code, and the max with 640 still gives a
        // positive size. Example: a minimum of 1280 bytes gives a 2560-byte buffer, while an error
        // or 320 gives 1280.
        int minBuffer = AudioTrack.getMinBufferSize(c.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        c.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, c.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 640) * 2, AudioTrack.MODE_STREAM);
        // Set before the jobs start, so an enable in the meantime does not build a second track.
        c.running = true;
        new MediaThread(c, 0).start();
        new MediaThread(c, 2).start();
    }

    /** Ends the recording in progress, keeping the file when save is true. */
    public void stopRecord(boolean save) {
        config.recording = false;
        RecordManager.getInstance().stopRecord2(save);
    }

    /** Stops every job and drops the queued samples. */
    public void release() {
        GlobalConfig c = config;
        if (c == null) {
            return;
        }
        c.running = false;
        c.videoRunning = false;
        c.renderEnabled = false;
        c.audioStarted = false;
        c.videoThread = null;
        // The workers and the hosts' decode loops end with the flags above; their slots are freed
        // so the next connection starts them again.
        c.active = false;
        c.secondaryActive = false;
        c.workerA = null;
        c.workerB = null;
        if (c.primaryHost != null) {
            c.primaryHost.stopFrameCallback();
        }
        if (c.secondaryHost != null) {
            c.secondaryHost.stopFrameCallback();
        }
        // The queues are emptied after the flags drop, so a new session never starts with old
        // samples.
        c.pcmQueue.clear();
        GlobalConfig.videoQueue.clear();
        GlobalConfig.playbackQueue.clear();
        if (c.audioTrack != null) {
            // AudioTrack.stop throws on a track that never initialised; the catch lets release
            // still run.
            try {
                c.audioTrack.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.audioTrack.release();
            // Nulled so a later enable builds a fresh track.
            c.audioTrack = null;
        }
    }
}
