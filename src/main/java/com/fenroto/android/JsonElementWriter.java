package com.fenroto.android;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient JSON adapter of the cloud API converter, by kind: 3 reads a boolean also from a number
 * (non-zero is true) or a text ("true" or "1"); 4 reads an int also from a text (an empty or
 * unreadable text is 0) or a boolean (1 or 0). JSON null stays null.
 */
public final class JsonElementWriter extends TypeAdapter<Object> {
    public final int kind;

    public JsonElementWriter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (this.kind == 3) {
            switch (token) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NUMBER:
                    return in.nextDouble() != 0;
                default:
                    String text = in.nextString();
                    return "true".equalsIgnoreCase(text) || "1".equals(text);
            }
        }
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean() ? 1 : 0;
            case NUMBER:
                return (int) in.nextDouble();
            default:
                String text = in.nextString().trim();
                try {
                    return text.isEmpty() ? 0 : (int) Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    return 0;
                }
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else {
            out.value((Number) value);
        }
    }
}
