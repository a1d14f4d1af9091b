/*
 * Holds one set of audio timing, frame-rate, speed and packet-loss figures and turns them into a
 * single key=value string for logging.
 */
package com.xm.sdk;

import com.fenroto.android.StringUtils2;

public class AudioRateInfo {
    private long firstTime,
            lastTime,
            avgAudioSpeed;
    private int avgFrameRate,
            maxFrameRate,
            mixFrameRate,
            audioPacketLoss;

    @Override
    public String toString() {
        // The builder, the last value and the closing brace go to StringUtils2.appendAndBuild,
        // which returns the finished string.
        return StringUtils2.appendAndBuild(new StringBuilder("AudioRateInfo{firstTime=")
                .append(firstTime)
                .append(", lastTime=").append(lastTime)
                .append(", avgFrameRate=").append(avgFrameRate)
                .append(", maxFrameRate=").append(maxFrameRate)
                .append(", mixFrameRate=").append(mixFrameRate)
                .append(", avgAudioSpeed=").append(avgAudioSpeed)
                .append(", audioPacketLoss="), audioPacketLoss, '}');
    }
}
