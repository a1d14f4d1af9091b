/*
 * Builds one AudioPlayer once, in the static initializer, and shares it through DEFAULT_CONFIG:
 * enabled, 1280x720 at 15 frames per second, zero times, rotation and level, and -1 bit rate,
 * color format and profile.
 */
package com.fenroto.android;

public abstract class ConfigDefaults {
    /**
     * Shared default settings.
     */
    public static final AudioPlayer DEFAULT_CONFIG;

    static {
        AudioPlayer a = new AudioPlayer();
        a.enabled = true;
        a.width = 1280;
        a.height = 720;
        a.bitRate = -1;
        a.colorFormat = -1;
        a.profile = -1;
        a.startTime = 0L;
        a.duration = 0L;
        a.frameRate = 15;
        a.rotation = 0;
        a.level = 0;
        DEFAULT_CONFIG = a;
    }
}
