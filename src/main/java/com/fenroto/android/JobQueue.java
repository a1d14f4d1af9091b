package com.fenroto.android;

import java.util.concurrent.ThreadPoolExecutor;

/** A named queue of jobs of one job runner; its name is what the job log shows. */
public final class JobQueue {
    public final JobRunner runner;
    public final String name;

    public JobQueue(JobRunner runner, String name) {
        this.runner = runner;
        this.name = name;
    }

    /** Queues job on the runner and starts a runner thread on the backend to take it. */
    public void schedule(Job job) {
        job.queue = this;
        synchronized (runner) {
            runner.ready.add(job);
        }
        ((ThreadPoolExecutor) runner.backend.target).execute(new DispatchRunnable2(23, runner));
    }

    @Override
    public String toString() {
        return name;
    }
}
