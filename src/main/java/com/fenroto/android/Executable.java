/*
 * The contract of a task that runs and returns its result, as an Object, from execute2.
 */
package com.fenroto.android;

/**
 * A unit of work that produces a value when run.
 */
public interface Executable {
    Object execute2();
}
