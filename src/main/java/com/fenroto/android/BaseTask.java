/*
 * Declares one abstract execute method with no arguments and no result.
 */
package com.fenroto.android;

/**
 * A unit of work run by execute().
 */
public abstract class BaseTask {
    public abstract void execute();
}
