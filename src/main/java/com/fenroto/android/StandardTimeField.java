/*
 * Adds nothing to TimeField; it only passes a field's name and range through.
 */
package com.fenroto.android;

/**
 * One of the standard date-time fields (nano of second, instant seconds, offset seconds).
 */
public final class StandardTimeField extends TimeField {
    public StandardTimeField(String name, FieldRange range) {
        super(name, range);
    }
}
