/*
 * Work built ahead of time and run later through execute.
 */
package com.fenroto.android;

/**
 * An action prepared now and carried out later, on the main thread, by execute.
 */
public abstract class DeferredAction {
    public abstract void execute();
}
