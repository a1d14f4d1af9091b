/*
 * A named Runnable that JobRunner.runJob executes. JobQueue.schedule sets queue, and toString
 * returns the name for logs.
 */
package com.fenroto.android;

/** One piece of work of a job runner, with the queue it was scheduled on. */
public final class Job {
    public final String name;
    public final Runnable body;
    public JobQueue queue;

    public Job(String name, Runnable body) {
        this.name = name;
        this.body = body;
    }

    @Override
    public String toString() {
        return name;
    }
}
