package com.fenroto.android;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.util.TimeZone;

/**
 * Small shared helpers of the HTTP code: hex digits, the GMT zone, quiet closing and the charset
 * of a body.
 */
public final class TimeZones {
    public static final byte[] bytes = new byte[0];
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /** The value of a hex digit, or -1 when the char is not one. */
    public static int hexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }

    public static int parseHexDigit(char c) {
        return hexDigit(c);
    }

    /** Closes, ignoring any exception except a runtime one. */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    /** The charset of a body: the one given, as no byte order mark is read ahead here. */
    public static Charset detectCharset(BufferedByteSource source, Charset charset) {
        return charset;
    }
}
