package com.fenroto.android;

/**
 * The base of the readers of one-dimensional barcodes, which read an image row by row.
 */
public abstract class RowReaderBase implements CodeReader {
}
