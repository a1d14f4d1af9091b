/*
 * Holds one primitive value that JsonElementWriter.readElement creates and its write kind 24
 * unwraps.
 */
package com.fenroto.android;

/**
 * A JSON primitive: a string, number or boolean value.
 */
public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public JsonPrimitive(Object value) {
        this.value = value;
    }
}
