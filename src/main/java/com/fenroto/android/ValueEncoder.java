package com.fenroto.android;

/**
 * Encoder of a value: writes one bare value into a StructuredWriter.
 */
public interface ValueEncoder extends Encoder {
}
