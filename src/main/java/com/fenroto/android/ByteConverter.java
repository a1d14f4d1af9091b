/*
 * Pairs a target class with a conversion of a byte array into an object of that class.
 */
package com.fenroto.android;

/**
 * Converts loaded bytes into the data type a decoder takes (a ByteBuffer or an InputStream).
 */
public interface ByteConverter {
    Class getDataClass();

    Object convert(byte[] bytes);
}
