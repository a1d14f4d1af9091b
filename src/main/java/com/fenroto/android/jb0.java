package com.fenroto.android;

import com.google.gson.stream.JsonWriter;

/**
 * Stands for Gson's JsonWriter in the obfuscated adapter API; hands on to the real writer.
 */
public final class jb0 {
    public final JsonWriter writer;

    public jb0(JsonWriter writer) {
        this.writer = writer;
    }
}
