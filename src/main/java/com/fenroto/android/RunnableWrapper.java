/*
 * run hands straight to the wrapped task, and any exception from the task passes through. kind is
 * kept for callers and does not change what runs.
 */
package com.fenroto.android;

/**
 * Runs a task handed to an executor; kind tells which executor wrapped it.
 */
public final class RunnableWrapper implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public RunnableWrapper(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
