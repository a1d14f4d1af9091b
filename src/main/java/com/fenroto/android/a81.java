package com.fenroto.android;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Stands for Gson's TypeAdapter in the obfuscated API: a(reader) reads, b(writer, value) writes.
 * Gson calls it through read/write, which wrap the real reader and writer.
 */
public abstract class a81 extends TypeAdapter {
    public abstract Object a(db0 in);

    public abstract void b(jb0 out, Object value);

    @Override
    public final Object read(JsonReader in) {
        return a(new db0(in));
    }

    @Override
    public final void write(JsonWriter out, Object value) {
        b(new jb0(out), value);
    }
}
