/*
 * Static helpers that the script built-ins use to check argument lists and to convert numbers to
 * int.
 */
package com.fenroto.android;

import java.util.List;

/**
 * Argument checks of the built-in script functions.
 */
public final class ScriptArgs {
    /** Refuses a call with fewer arguments than the function needs. */
    public static void checkArgumentCount(String name, int minimum, List arguments) {
        if (arguments.size() < minimum) {
            // Example: name "slice", minimum 2 and one argument give "slice operation requires at
            // least 2 parameters found 1".
            throw new IllegalArgumentException(String.format("%s operation requires at least %s parameters found %s", name, minimum, arguments.size()));
        }
    }

    /** The number as an int, truncated toward zero; NaN and infinities give 0. */
    public static int toInt(Double number) {
        // A null number also gives 0.
        if (number == null || number.isNaN() || number.isInfinite()) {
            return 0;
        }
        // The cast truncates and saturates: 2.9 gives 2, -2.9 gives -2, and values beyond the int
        // range give Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int) number.doubleValue();
    }
}
