/*
 * A Gson TypeAdapter that sends every read and write through delegate.nullSafe(). JSON nulls
 * therefore become Java null and back without reaching the delegate.
 */
package com.fenroto.android;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Wraps an adapter. Kind 2 is the null-safe wrapper: a JSON null reads as null and a null value is
 * written as JSON null, without calling the wrapped adapter.
 */
public final class WrappedElementWriter extends TypeAdapter {
    public final TypeAdapter delegate;
    public final int kind;

    public WrappedElementWriter(TypeAdapter delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return this.delegate.nullSafe().read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // The nullSafe wrapper writes a null value as JSON null itself, so delegate.write only
        // ever sees non-null values.
        this.delegate.nullSafe().write(out, value);
    }
}
