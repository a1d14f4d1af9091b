/*
 * Each write emits a key varint (the tag shifted left three bits, ORed with the wire type)
 * followed by the value, and returns this so calls can chain.
 */
package com.fenroto.android;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes fields in the protobuf wire format onto a stream; a field's tag comes from the
 * ProtobufAnnotation in its descriptor's properties.
 */
public final class StreamEncoder {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final OutputStream output;

    public StreamEncoder(OutputStream output) {
        this.output = output;
    }

    private static int tagOf(FieldDescriptor field) {
        Object annotation = field.properties.get(Protobuf.class);
        if (annotation == null) {
            // Thrown for any field whose properties lack a Protobuf entry, and nothing is written
            // for that field.
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufAnnotation) annotation).tag;
    }

    /** Length-delimited string; an empty one is left out when skipDefault is set. */
    public final StreamEncoder writeString(FieldDescriptor field, String value, boolean skipDefault) throws IOException {
        // Leaves out null whether or not skipDefault is set.
        if (value == null || (skipDefault && value.isEmpty())) {
            return this;
        }
        byte[] bytes = value.getBytes(UTF_8);
        // Wire type 2 is length-delimited: tag 1 gives key 0x0A, followed by the byte length and
        // then the UTF-8 bytes.
        writeVarint((tagOf(field) << 3) | 2);
        writeVarint(bytes.length);
        this.output.write(bytes);
        return this;
    }

    /** Varint; zero is left out when skipDefault is set. */
    public final StreamEncoder writeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        writeVarint(tagOf(field) << 3);
        // The int widens to long with its sign, so a negative value takes ten bytes.
        writeVarint(value);
        return this;
    }

    private void writeVarint(long value) throws IOException {
        // Writes seven bits at a time, low bits first, with 0x80 on every byte but the last: 300
        // becomes 0xAC 0x02. The unsigned shift lets negative values reach zero and end the loop.
        while ((value & ~0x7FL) != 0) {
            this.output.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        this.output.write((int) value);
    }
}
