/*
 * Each default method calls the other, so an implementer must override at least one of them; the
 * other then forwards to it.
 */
package com.fenroto.android;

/**
 * Turns a finished task's result into the next task of a chain. Implementers override one of the
 * two names; each hands on to the other.
 */
public interface TaskContinuation {
    default SettingsResult parseMessage(Object result) {
        return completedTask(result);
    }

    default SettingsResult completedTask(Object result) {
        return parseMessage(result);
    }
}
