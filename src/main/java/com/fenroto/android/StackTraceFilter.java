/*
 * Takes a stack trace array and returns the filtered array to use.
 */
package com.fenroto.android;

public interface StackTraceFilter {
    StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace);
}
