/*
 * A named queue of a JobRunner. schedule stamps the job with this queue and adds it to the
 * runner's ready deque while holding the runner's monitor, which is the lock nextJob expects to be
 * held.
 */
package com.fenroto.android;

/** A named queue of jobs of one job runner; its name is what the job log shows. */
public final class JobQueue {
    public final JobRunner runner;
    public final String name;

    public JobQueue(JobRunner runner, String name) {
        this.runner = runner;
        this.name = name;
    }

    /** Queues job on the runner; it runs once a runner thread takes it. */
    public void schedule(Job job) {
        job.queue = this;
        // The lock is on the runner because ready is a plain ArrayDeque, which is not thread-safe
        // and is shared by all queues of that runner.
        synchronized (runner) {
            runner.ready.add(job);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
