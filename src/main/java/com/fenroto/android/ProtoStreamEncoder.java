/*
 * Hand-writes an event in protobuf wire format. encode emits the optional nested window and then
 * the namespace string. Three helpers produce a raw varint, a varint field with wire type 0, and a
 * length-delimited field with wire type 2.
 */
package com.fenroto.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes a ProtoEvent in protobuf wire format: the window (field 1, a message of start_ms 1 and
 * end_ms 2) and the app namespace (field 4). Fields left null or 0 are not written.
 */
public final class ProtoStreamEncoder {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public final void encode(ProtoEvent event, OutputStream out) throws IOException {
        TimeWindow window = event.window;
        if (window != null) {
            // The nested message goes into a buffer first because its byte length must be written
            // ahead of its bytes. If both times are 0, an empty field 1 (0x0A 0x00) is still
            // written.
            ByteArrayOutputStream nested = new ByteArrayOutputStream();
            writeLong(nested, 1, window.startMs);
            writeLong(nested, 2, window.endMs);
            writeBytes(out, 1, nested.toByteArray());
        }
        if (event.appNamespace != null && !event.appNamespace.isEmpty()) {
            writeBytes(out, 4, event.appNamespace.getBytes(UTF_8));
        }
    }

    /**
     * Emits seven bits per byte, low group first, and sets the high bit on every byte but the
     * last, so 300 becomes 0xAC 0x02. The unsigned shift makes a negative value take ten bytes.
     */
    private static void writeVarint(OutputStream out, long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static void writeLong(OutputStream out, int field, long value) throws IOException {
        if (value == 0) {
            return;
        }
        writeVarint(out, (long) field << 3);
        writeVarint(out, value);
    }

    private static void writeBytes(OutputStream out, int field, byte[] bytes) throws IOException {
        // The tag is the field number shifted left three, ORed with wire type 2. For field 4 that
        // gives 34 (0x22).
        writeVarint(out, ((long) field << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes);
    }
}
