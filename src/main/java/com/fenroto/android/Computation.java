/*
 * Single-method unit of work whose query returns its result as an Object.
 */
package com.fenroto.android;

/**
 * Work done on the event store as one unit.
 */
public interface Computation {
    Object query();
}
