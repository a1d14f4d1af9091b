/*
 * Callers synchronize on lock before reading or replacing task, so each sees one consistent
 * pending task.
 */
package com.fenroto.android;

/**
 * Holds the pending task of a session; the task runs and changes under lock.
 */
public final class SessionHolder {
    public final Object lock = new Object();
    /** The pending Task, or null. */
    public Object task;
}
