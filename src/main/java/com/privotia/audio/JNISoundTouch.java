/*
 * Native audio controls for channels, sample rate, tempo, rate and pitch, with short samples
 * passed in and processed samples taken back.
 */
package com.privotia.audio;

public abstract class JNISoundTouch {
    public native void setChannels(int channelsNum);

    public native void setSampleRate(int sampleRate);

    public native void setTempoChange(float newTempo);

    public native void setPitchSemiTones(int newPitch);

    public native void setRateChange(float newRate);

    public native void putSamples(short[] samples, int numSamples);

    public native short[] receiveSamples();
}
