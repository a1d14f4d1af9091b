/*
 * Wraps the date-time being printed so that printer elements can read a field without failing on
 * one it lacks.
 */
package com.fenroto.android;

/**
 * The date-time being formatted, read by the printer elements.
 */
public final class PrintContext {
    public final TemporalAccessor temporal;

    public PrintContext(TemporalAccessor temporal) {
        this.temporal = temporal;
    }

    /** The field's value, or null when the date-time does not have it. */
    public Long getValue(TimeField field) {
        // Checking support first means callers get null instead of calling getLong on an
        // unsupported field, so they must handle null.
        return this.temporal.isSupported(field) ? this.temporal.getLong(field) : null;
    }
}
