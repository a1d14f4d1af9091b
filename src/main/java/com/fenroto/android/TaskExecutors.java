/*
 * Two shared DirectExecutor instances, told apart by their kind: 2 for MAIN, 0 for IMMEDIATE.
 */
package com.fenroto.android;

/**
 * The executors task listeners run on: MAIN posts to the main thread, IMMEDIATE runs on the
 * thread that completes the task.
 */
public final class TaskExecutors {
    public static final DirectExecutor MAIN = new DirectExecutor(2);
    public static final DirectExecutor IMMEDIATE = new DirectExecutor(0);
}
