/*
 * Backs each object with a HashMap of properties. The Value conversions always give fixed results
 * whatever the properties hold: NaN as a number, "[object Object]" as a string and true as a
 * boolean.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A script object: named properties; calling a method runs the function stored under its name.
 */
public class ScriptObject implements Value {
    public final Map<String, Value> properties = new HashMap<>();

    @Override
    public final Iterator keyIterator() {
        // Copying the keys into a list lets properties change during iteration. The ConcatIterator
        // gets an empty first iterator, and the key order follows the HashMap, not insertion.
        return new ConcatIterator(Collections.emptyIterator(), new ArrayList<>(this.properties.keySet()).iterator());
    }

    @Override
    public final Double asNumber() {
        return Double.NaN;
    }

    @Override
    public Value copy() {
        ScriptObject copy = new ScriptObject();
        // Shallow copy: both objects share the same Value instances, so a change inside a nested
        // object shows through both.
        copy.properties.putAll(this.properties);
        return copy;
    }

    @Override
    public final String asString() {
        return "[object Object]";
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Value invoke(String name, Scope scope, ArrayList args) {
        Value property = this.properties.get(name);
        // A missing name and a property that is not a JsFunction end in the same error.
        if (property instanceof JsFunction) {
            return ((JsFunction) property).call(scope, args);
        }
        throw new IllegalArgumentException(name + " is not a function");
    }
}
