/*
 * Hook that adds the encoders of its types to an EncoderSetup.
 */
package com.fenroto.android;

/**
 * Registers the encoders of a set of types.
 */
public interface EncoderConfigurator {
    void registerEncoders(EncoderSetup setup);
}
