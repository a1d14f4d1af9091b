/*
 * Throws a bare NullPointerException on null, and otherwise returns the same value so the check
 * can wrap an expression.
 */
package com.fenroto.android;

/**
 * Argument checks of the lite message code.
 */
public final class NullChecks {
    public static Object requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
