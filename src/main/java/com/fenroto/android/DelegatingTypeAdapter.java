/*
 * Gson adapter that forwards reads and writes to the public delegate field, set after
 * construction; either call throws IllegalStateException while it is still null.
 */
package com.fenroto.android;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class DelegatingTypeAdapter extends TypeAdapter {
    public TypeAdapter delegate;

    @Override
    public final Object read(JsonReader in) throws IOException {
        // Reads the field once so the check and the call use the same adapter.
        TypeAdapter delegate = this.delegate;

        if (delegate == null) {
            throw new IllegalStateException();
        }

        return delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        TypeAdapter delegate = this.delegate;

        if (delegate == null) {
            throw new IllegalStateException();
        }

        delegate.write(out, value);
    }
}
