/*
 * Delegates reading and writing to one of Gson's built-in adapters, chosen anew on every call from
 * kind.
 */
package com.fenroto.android;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Integer-like values: kind 0 Integer, 1 AtomicInteger, 2 AtomicBoolean.
 */
public final class IntegerElementWriter extends TypeAdapter {
    public final int kind;

    public IntegerElementWriter(int kind) {
        this.kind = kind;
    }

    private TypeAdapter target() {
        switch (this.kind) {
            case 0:
                return TypeAdapters.INTEGER;
            case 1:
                return TypeAdapters.ATOMIC_INTEGER;
            // Any kind other than 0 or 1 uses the AtomicBoolean adapter.
            default:
                return TypeAdapters.ATOMIC_BOOLEAN;
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return target().read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // The value must match the chosen adapter's type, or the adapter's cast fails.
        target().write(out, value);
    }
}
