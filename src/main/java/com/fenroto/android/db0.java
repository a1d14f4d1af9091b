package com.fenroto.android;

import com.google.gson.stream.JsonReader;

/**
 * Stands for Gson's JsonReader in the obfuscated adapter API; hands on to the real reader.
 */
public final class db0 {
    public final JsonReader reader;

    public db0(JsonReader reader) {
        this.reader = reader;
    }
}
