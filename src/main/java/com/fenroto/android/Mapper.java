/*
 * A single-method function from one value to another, which can be written as a lambda.
 */
package com.fenroto.android;

/**
 * Turns one value into another.
 */
public interface Mapper {
    Object apply(Object value);
}
