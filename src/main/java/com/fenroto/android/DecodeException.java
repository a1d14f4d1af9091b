/*
 * A single preallocated exception is used for every decode failure.
 */
package com.fenroto.android;

/**
 * Barcode data could not be decoded (an error the error correction could not repair). INSTANCE is
 * the shared instance thrown.
 */
public class DecodeException extends ReadException {
    /**
     * Shared, so it carries the stack trace of the moment the class was first loaded.
     */
    public static final DecodeException INSTANCE = new DecodeException();
}
