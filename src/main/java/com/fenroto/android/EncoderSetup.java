package com.fenroto.android;

/**
 * Something encoders can be registered with.
 */
public interface EncoderSetup {
}
