package com.fenroto.android;

/**
 * Encoder of an object: writes its fields into a ValueWriter.
 */
public interface ObjectEncoder extends Encoder {
}
