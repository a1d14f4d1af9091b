/*
 * A thin wrapper around one Gson instance. fromJson reverses Gson's argument order, serialize is
 * the same as toJson, and getAdapter passes straight through. The no-argument constructor uses a
 * default Gson, so custom adapters apply only when a configured Gson is passed in.
 */
package com.fenroto.android;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * The app's shared JSON converter (Globals.DEFAULT_OPTIONS), handing each call on to Gson.
 * fromJson takes the class first and the text second.
 */
public final class JsonSerializer {
    public final Gson gson;

    public JsonSerializer() {
        this(new Gson());
    }

    public JsonSerializer(Gson gson) {
        this.gson = gson;
    }

    public final Object fromJson(Class type, String json) {
        return this.gson.fromJson(json, type);
    }

    public final String toJson(Object value) {
        return this.gson.toJson(value);
    }

    public final String serialize(Object value) {
        return toJson(value);
    }

    public final TypeAdapter getAdapter(TypeToken type) {
        return this.gson.getAdapter(type);
    }
}
