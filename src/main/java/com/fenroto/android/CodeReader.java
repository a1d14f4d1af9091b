/*
 * One barcode decoder's contract: decode an image or throw DecodeException, and reset.
 */
package com.fenroto.android;

import java.util.Map;

/**
 * Reads one kind of barcode from an image, with decode hints (may be null).
 */
public interface CodeReader {
    CodeResult decode(BinaryImage image, Map hints) throws DecodeException;

    void reset();
}
