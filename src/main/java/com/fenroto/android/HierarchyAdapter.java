/*
 * Wraps the factory's adapter for one requested subtype, so that a value read from JSON is checked
 * against that subtype while writing passes straight through.
 */
package com.fenroto.android;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The adapter of a type-hierarchy factory for one requested subtype: reads with the factory's
 * adapter and rejects a value that is not of the requested type.
 */
public final class HierarchyAdapter extends TypeAdapter {
    public final JsonWriterConfig factory;
    public final Class requestedType;

    public HierarchyAdapter(JsonWriterConfig factory, Class requestedType) {
        this.factory = factory;
        this.requestedType = requestedType;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Reading is left entirely to the factory's adapter; only the type of the result is
        // checked here.
        Object result = this.factory.adapter.read(in);
        // A null result always passes. Any non-null value that is not an instance of requestedType
        // throws JsonSyntaxException, naming both classes and the reader's previous path.
        if (result != null && !this.requestedType.isInstance(result)) {
            throw new JsonSyntaxException("Expected a " + this.requestedType.getName() + " but was " + result.getClass().getName() + "; at path " + in.getPreviousPath());
        }
        return result;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Writing does no type check and hands the value straight to the factory's adapter.
        this.factory.adapter.write(out, value);
    }
}
