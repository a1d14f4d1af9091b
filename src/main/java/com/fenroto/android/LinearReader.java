/*
 * Wraps ZXing's MultiFormatOneDReader. The hints given to the constructor pick the formats it
 * tries, decode passes the image and per-call hints to CodeResult.read, and reset forwards to the
 * wrapped reader.
 */
package com.fenroto.android;

import com.google.zxing.oned.MultiFormatOneDReader;

import java.util.Map;

/**
 * Reads the one-dimensional barcodes (EAN, UPC, Code 39/93/128, ITF, Codabar, RSS) allowed by the
 * hints it is made with.
 */
public final class LinearReader implements CodeReader {
    public final int kind;
    public final MultiFormatOneDReader reader;

    public LinearReader(Map hints, int kind) {
        this.kind = kind;
        this.reader = new MultiFormatOneDReader(hints);
    }

    @Override
    public CodeResult decode(BinaryImage image, Map hints) throws DecodeException {
        return CodeResult.read(this.reader, image, hints);
    }

    @Override
    public void reset() {
        this.reader.reset();
    }
}
