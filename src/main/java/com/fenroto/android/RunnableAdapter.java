package com.fenroto.android;

/**
 * Wraps a Runnable so it can run where a BaseTask is expected.
 */
public final class RunnableAdapter extends BaseTask {
    public final Runnable task;

    /**
     * Creates an adapter for the given runnable.
     */
    public RunnableAdapter(Runnable task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        // A null task throws here, not when the adapter is built.
        task.run();
    }
}
