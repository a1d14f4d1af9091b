/*
 * Holds one AudioEncoder, created when the class is first loaded and shared across the app.
 */
package com.fenroto.android;

/**
 * The app's one recording audio encoder.
 */
public final class EncoderHolder {
    public static final AudioEncoder encoder = new AudioEncoder();
}
