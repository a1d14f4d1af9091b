package com.fenroto.android;

/**
 * A barcode could not be read from an image: the base of the readers' failures.
 */
public class ReadException extends SingletonBase {
}
