/*
 * Wraps one ZXing reader chosen at construction and forwards decode and reset to it, with decoding
 * going through CodeResult.read.
 */
package com.fenroto.android;

import com.google.zxing.Reader;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.pdf417.PDF417Reader;

import java.util.Map;

/**
 * Reads an Aztec code (kind 0) or a PDF417 stacked barcode (kind 1).
 */
public final class StackedReader implements CodeReader {
    public final int kind;
    public final Reader reader;

    public StackedReader(int kind) {
        this.kind = kind;
        // Any kind other than 0, not only 1, gets the PDF417 reader.
        this.reader = kind == 0 ? new AztecReader() : new PDF417Reader();
    }

    @Override
    public CodeResult decode(BinaryImage image, Map hints) throws DecodeException {
        return CodeResult.read(this.reader, image, hints);
    }

    @Override
    public void reset() {
        // Clears any state the reader keeps after a decode, so it can be reused.
        this.reader.reset();
    }
}
