/*
 * Has a single method, so a lambda can supply the continuation step.
 */
package com.fenroto.android;

/**
 * Continues once a task has finished: gets the finished task and returns the next result.
 */
public interface Finishable {
    Object finish(SettingsResult task);
}
