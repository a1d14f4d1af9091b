/*
 * Null text maps to null. A character outside ASCII becomes '?', the replacement byte of the
 * charset.
 */
package com.fenroto.android;

import java.nio.charset.StandardCharsets;

/**
 * ASCII text to bytes, for box types and other fixed MP4 strings.
 */
public final class AsciiCodec {
    public static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.US_ASCII);
    }
}
