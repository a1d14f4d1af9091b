package com.fenroto.android;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The script's undefined.
 */
public final class UndefinedValue implements Value {
    @Override
    public final Iterator keyIterator() {
        return null;
    }

    @Override
    public final Double asNumber() {
        return Double.NaN;
    }

    @Override
    public final Value copy() {
        return Value.UNDEFINED;
    }

    @Override
    public final String asString() {
        return "undefined";
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Value invoke(String name, Scope scope, ArrayList args) {
        throw new IllegalStateException("undefined has no function " + name);
    }
}
