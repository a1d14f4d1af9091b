/*
 * Gson adapter that reads any scalar token as text and writes strings unchanged.
 */
package com.fenroto.android;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * String adapter of the cloud API converter: a number or boolean where a text is expected is
 * read as its text; JSON null stays null.
 */
public final class StringAdapter extends TypeAdapter<String> {

    @Override
    public final String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        }
        // For a NUMBER token, nextString returns the literal text, so 12 gives "12". The start of
        // an object or array makes it throw.
        return in.nextString();
    }

    @Override
    public final void write(JsonWriter out, String value) throws IOException {
        // A null value is written as JSON null.
        out.value(value);
    }
}
