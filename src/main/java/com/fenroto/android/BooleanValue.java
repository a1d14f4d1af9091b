/*
 * Wraps one boolean for the script runtime. It converts to a number and a string, supports
 * toString as its only method, and compares by value.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A script boolean.
 */
public final class BooleanValue implements Value {
    public final boolean value;

    public BooleanValue(Boolean value) {
        // A null Boolean becomes false.
        this.value = value == null ? false : value;
    }

    @Override
    public final Iterator keyIterator() {
        // A boolean has no keys, so it returns null and not an empty iterator.
        return null;
    }

    @Override
    public final Double asNumber() {
        // true gives 1.0 and false gives 0.0.
        return this.value ? 1.0d : 0.0d;
    }

    @Override
    public final Value copy() {
        return new BooleanValue(this.value);
    }

    @Override
    public final String asString() {
        return Boolean.toString(this.value);
    }

    @Override
    public final Boolean asBoolean() {
        return this.value;
    }

    @Override
    public final Value invoke(String name, Scope scope, ArrayList args) {
        // Any other name throws; for example, invoking "foo" on true gives "true.foo is not a
        // function."
        if ("toString".equals(name)) {
            return new StringValue(asString());
        }
        throw new IllegalArgumentException(asString() + "." + name + " is not a function.");
    }

    @Override
    public final boolean equals(Object obj) {
        // Two values are equal when their booleans match, and the matching hashCode keeps them
        // together in hashed sets.
        return obj instanceof BooleanValue && this.value == ((BooleanValue) obj).value;
    }

    @Override
    public final int hashCode() {
        return Boolean.valueOf(this.value).hashCode();
    }
}
