/*
 * Wraps a ZXing Result as text, raw bytes and format; read calls a ZXing Reader and maps its
 * failures to this code's exceptions.
 */
package com.fenroto.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;

import java.util.Map;

/**
 * A barcode read from an image: its text, raw bytes and format.
 */
public final class CodeResult {
    public final String text;
    public final byte[] rawBytes;
    public final BarcodeFormat format;

    public CodeResult(Result result) {
        this.text = result.getText();
        this.rawBytes = result.getRawBytes();
        this.format = result.getBarcodeFormat();
    }

    /** Reads the image with a ZXing reader; a miss is ElementException, bad data DecodeException. */
    public static CodeResult read(Reader reader, BinaryImage image, Map hints) throws DecodeException {
        try {
            // The image's bitmap goes to the reader as it is, and the hints are passed unchanged.
            return new CodeResult(reader.decode(image.bitmap, hints));
        } catch (NotFoundException e) {
            // A missing code and bad code data raise different exceptions, and each thrown object
            // is a shared constant rather than a new one per failure.
            throw ElementException.NOT_FOUND;
        } catch (ChecksumException | FormatException e) {
            throw DecodeException.INSTANCE;
        }
    }

    @Override
    public String toString() {
        return this.text;
    }
}
