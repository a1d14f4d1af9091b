/*
 * Base class for JSON values. asJsonPrimitive returns this element only if it is a JsonPrimitive,
 * else throws. toString serializes through Gson's JsonWriter in lenient mode with
 * JsonElementWriter(24).
 */
package com.fenroto.android;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {

    public final JsonPrimitive asJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }

        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    @Override
    public final String toString() {
        try {
            StringWriter writer = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(writer);
            jsonWriter.setLenient(true);

            new JsonElementWriter(24).write(jsonWriter, this);
            return writer.toString();
        } catch (IOException e) {
            // Writing to a StringWriter doesn't fail with IOException, so any such exception is
            // rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
