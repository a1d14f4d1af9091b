/*
 * Wraps a script string as a Value that never holds null. Empty text is false and 0; other text is
 * trimmed and parsed as a number, or gives NaN. Keys come from a ConcatIterator over a fresh list
 * of indexes. invoke dispatches the built-in string methods by name, reading numeric arguments
 * through asNumber.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A script string; its keys are the indexes of its characters.
 */
public final class StringValue implements Value {
    public final String value;

    public StringValue(String value) {
        // Null becomes the empty string, so the other methods never need a null check.
        this.value = value == null ? "" : value;
    }

    @Override
    public final Iterator keyIterator() {
        // All indexes are built up front: "abc" gives keys 0, 1, 2, and an empty string gives an
        // empty iterator.
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < this.value.length(); i++) {
            indexes.add(i);
        }
        return new ConcatIterator(indexes.iterator(), Collections.emptyIterator());
    }

    @Override
    public final Double asNumber() {
        // Empty text counts as 0 rather than NaN, because parsing it would throw.
        if (this.value.isEmpty()) {
            return 0.0d;
        }
        try {
            // Surrounding whitespace is ignored, so " 42 " gives 42.0, while "4x" throws here and
            // becomes NaN.
            return Double.valueOf(this.value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public final Value copy() {
        return new StringValue(this.value);
    }

    @Override
    public final String asString() {
        return this.value;
    }

    @Override
    public final Boolean asBoolean() {
        return !this.value.isEmpty();
    }

    /** Runs a string method: charAt, indexOf, substring, toLowerCase, toUpperCase, trim or toString. */
    @Override
    public final Value invoke(String name, Scope scope, ArrayList args) {
        switch (name) {
            case "charAt": {
                // A missing index reads as 0, and NaN also turns into 0 through intValue. An index
                // out of range gives Value.EMPTY_STRING instead of throwing.
                int index = args.isEmpty() ? 0 : ((Value) args.get(0)).asNumber().intValue();
                return index < 0 || index >= this.value.length() ? Value.EMPTY_STRING : new StringValue(String.valueOf(this.value.charAt(index)));
            }
            case "indexOf": {
                // The position comes back as text, -1 when absent; with no argument the search is
                // for the literal text undefined.
                String search = args.isEmpty() ? "undefined" : ((Value) args.get(0)).asString();
                return new StringValue(String.valueOf(this.value.indexOf(search)));
            }
            case "substring": {
                // Bounds are clamped into 0..length and swapped if reversed: on "hello",
                // substring(4, 1) gives "ell" and substring(-3, 99) gives the whole string.
                int start = args.isEmpty() ? 0 : clamp(((Value) args.get(0)).asNumber().intValue());
                int end = args.size() < 2 ? this.value.length() : clamp(((Value) args.get(1)).asNumber().intValue());
                return new StringValue(this.value.substring(Math.min(start, end), Math.max(start, end)));
            }
            case "toLowerCase":
                return new StringValue(this.value.toLowerCase());
            case "toUpperCase":
                return new StringValue(this.value.toUpperCase());
            case "trim":
                return new StringValue(this.value.trim());
            case "toString":
                return this;
            default:
                throw new IllegalArgumentException(name + " is not a String function");
        }
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, this.value.length()));
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof StringValue && this.value.equals(((StringValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "\"" + this.value + "\"";
    }
}
