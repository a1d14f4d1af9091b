package com.fenroto.android;

/**
 * Marks a query that reads a value out of a date-time.
 */
public interface AccessorQuery {
}
