/*
 * Single-method contract for stopping work already started.
 */
package com.fenroto.android;

/**
 * A running request or task that can be stopped (an HTTP call, a download, a delayed job).
 */
public interface Cancelable {
    void cancel();
}
