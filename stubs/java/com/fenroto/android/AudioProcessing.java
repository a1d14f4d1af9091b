/*
 * Stand-in for the native WebRTC audio-processing module (APM) that the media engine of the app
 * drives for echo cancellation, gain control and voice detection on talkback audio. Its native
 * library is served by no package registry; this pure-Java version keeps the state the engine
 * reads (initialised, stream delay, analog level) and passes the samples through unchanged.
 */
package com.fenroto.android;

public class AudioProcessing {
    private boolean init;
    private int sampleRate;
    private int streamDelay;
    private int analogLevel;

    /** Prepares the module for one sample rate; getInit() is true afterwards. */
    public void initialize(int sampleRate) {
        this.sampleRate = sampleRate;
        this.init = true;
    }

    public boolean getInit() {
        return init;
    }

    public void SetStreamDelay(int delayMs) {
        this.streamDelay = delayMs;
    }

    public void AGCSetStreamAnalogLevel(int level) {
        this.analogLevel = level;
    }

    /**
     * Gives back only the last level set, whereas native gain control adjusts it.
     */
    public int AGCStreamAnalogLevel() {
        return analogLevel;
    }

    /** Processes one captured frame in place from offset; the stand-in leaves it unchanged. */
    public int ProcessCaptureStream(short[] samples, int offset) {
        return 0;
    }

    /** Feeds one played frame as the echo reference; the stand-in leaves it unchanged. */
    public int ProcessRenderStream(short[] samples, int offset) {
        return 0;
    }

    /**
     * Always false here; the native detector reports speech in processed frames.
     */
    public boolean VADHasVoice() {
        return false;
    }
}
