/*
 * Subclasses implement decode for each encoding method. They share the ElementSource of bits and
 * the Decoder built on it, and appendHeader writes the GTIN part common to several of them.
 */
package com.fenroto.android;

/**
 * A decoder of the data of an expanded RSS barcode into application-identifier text, such as
 * "(01)95012345678903(3103)000123".
 */
public abstract class NumberCodecBase {
    public final ElementSource source;
    public final Decoder decoder;

    public NumberCodecBase(ElementSource source) {
        this.source = source;
        this.decoder = new Decoder(source);
    }

    /** Reads the barcode's bits for the decoders. */
    public static final class Decoder {
        public final ElementSource source;

        public Decoder(ElementSource source) {
            this.source = source;
        }
    }

    /** The barcode's data as text. */
    public abstract String decode() throws ElementException;

    /**
     * Appends "(01)" and the GTIN read from the 40 bits at pos (an indicator 9, four blocks of
     * three digits), with its check digit.
     */
    public final void appendHeader(int pos, StringBuilder buf) {
        buf.append("(01)");
        // Remembered so the checksum reads only the 13 digits written here, not whatever buf
        // already held.
        int initialPosition = buf.length();
        buf.append('9');
        for (int i = 0; i < 4; i++) {
            int block = ElementSource.readBits(pos + 10 * i, 10, this.source);
            // Each 10-bit block is padded to three digits: a block of 12 is written as "012" and
            // one of 5 as "005".
            if (block / 100 == 0) {
                buf.append('0');
            }
            if (block / 10 == 0) {
                buf.append('0');
            }
            buf.append(block);
        }
        int checkDigit = 0;
        for (int i = 0; i < 13; i++) {
            int digit = buf.charAt(i + initialPosition) - '0';
            // Digits at even offsets, starting with the leading '9', weigh 3 and the others weigh
            // 1.
            checkDigit += (i & 1) == 0 ? 3 * digit : digit;
        }
        // The check digit brings the sum up to a multiple of 10: a sum ending in 7 gives 3, and
        // one ending in 0 gives 10, which is written as 0.
        checkDigit = 10 - (checkDigit % 10);
        buf.append(checkDigit == 10 ? 0 : checkDigit);
    }
}
