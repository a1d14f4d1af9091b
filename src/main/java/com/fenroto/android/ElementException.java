/*
 * Shared exception for a barcode element search that found nothing; NOT_FOUND and INSTANCE are the
 * same object, so either one can be compared by identity.
 */
package com.fenroto.android;

/**
 * No barcode, or no valid barcode element, was found where one was looked for. NOT_FOUND and
 * INSTANCE are the shared instances thrown.
 */
public final class ElementException extends DecodeException {
    public static final ElementException NOT_FOUND = new ElementException();
    public static final ElementException INSTANCE = NOT_FOUND;
}
