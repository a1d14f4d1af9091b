/*
 * resolveValue reads what it needs from a TemporalAccessor and returns it.
 */
package com.fenroto.android;

/**
 * A query on a date-time (TemporalAccessor.query): takes what it needs from the accessor.
 */
public interface Resolver {
    Object resolveValue(TemporalAccessor accessor);
}
