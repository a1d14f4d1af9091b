/*
 * getType names the class that wrapBytes returns for a byte array.
 */
package com.fenroto.android;

/**
 * Turns the bytes of a model into the data type a loader hands on.
 */
public interface StreamConverter {
    Class getType();

    Object wrapBytes(byte[] bytes);
}
