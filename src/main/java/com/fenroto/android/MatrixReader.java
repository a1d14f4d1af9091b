/*
 * Wraps one ZXing matrix-code reader, chosen once by kind, and passes decode and reset straight
 * through to it.
 */
package com.fenroto.android;

import com.google.zxing.Reader;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.maxicode.MaxiCodeReader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

/**
 * Reads a two-dimensional matrix code: kind 0 Data Matrix, 1 MaxiCode, 2 QR code.
 */
public final class MatrixReader implements CodeReader {
    public final int kind;
    public final Reader reader;

    public MatrixReader(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.reader = new DataMatrixReader();
                break;
            case 1:
                this.reader = new MaxiCodeReader();
                break;
            // Any kind other than 0 or 1, negative numbers included, gets the QR code reader.
            default:
                this.reader = new QRCodeReader();
        }
    }

    @Override
    public CodeResult decode(BinaryImage image, Map hints) throws DecodeException {
        return CodeResult.read(this.reader, image, hints);
    }

    @Override
    public void reset() {
        // Clears whatever state the wrapped reader kept from an earlier decode, so the next image
        // starts fresh.
        this.reader.reset();
    }
}
