/*
 * Every lookup is keyed by a TimeField; query takes a Resolver and returns a plain Object.
 */
package com.fenroto.android;

/**
 * Read access to a date-time object: which fields it has, their values and ranges, and queries.
 */
public interface TemporalAccessor {
    boolean isSupported(TimeField field);

    long getLong(TimeField field);

    int get(TimeField field);

    FieldRange range(TimeField field);

    Object query(Resolver resolver);
}
