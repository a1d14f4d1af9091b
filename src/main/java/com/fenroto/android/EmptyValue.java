/*
 * The script's null value: it reads as 0.0, "null" and false, and calling any function on it
 * throws IllegalStateException naming that function.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The script's null: the value of a call that returns nothing.
 */
public final class EmptyValue implements Value {
    @Override
    public final Iterator keyIterator() {
        // Returns null rather than an empty iterator, so callers must check before iterating.
        return null;
    }

    @Override
    public final Double asNumber() {
        return 0.0d;
    }

    @Override
    public final Value copy() {
        // No copy is made; the shared Value.EMPTY_VALUE is returned.
        return Value.EMPTY_VALUE;
    }

    @Override
    public final String asString() {
        return "null";
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Value invoke(String name, Scope scope, ArrayList args) {
        throw new IllegalStateException("null has no function " + name);
    }
}
