package com.fenroto.android;

/**
 * Predicate on an {@code int} value.
 */
public interface IntFilter {

    /**
     * @param value the input argument
     * @return {@code true} if the value matches
     */
    boolean test(int value);
}
