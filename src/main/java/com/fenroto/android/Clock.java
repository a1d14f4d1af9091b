/*
 * Lets code read the time through an object it is handed.
 */
package com.fenroto.android;

/**
 * Source of the current time in milliseconds.
 */
public interface Clock {
    long getTime();
}
