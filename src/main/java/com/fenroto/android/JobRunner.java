/*
 * Holds the jobs queued by JobQueue.schedule in an ArrayDeque guarded by the runner's monitor. It
 * also holds a thread pool wrapped in CallbackAdapter. nextJob takes jobs in the order they were
 * added, and runJob runs one on the calling thread, naming the thread after the job while it runs.
 */
package com.fenroto.android;

import java.util.ArrayDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Runs the jobs of its queues on a thread pool (the backend): a runner thread drains the ready
 * jobs one at a time (DispatchRunnable2 type 23).
 */
public final class JobRunner {
    public static final Logger logger = Logger.getLogger(JobRunner.class.getName());
    /**
     * With no core threads, no thread limit, a 60-second idle time and a SynchronousQueue, each
     * task goes to an idle thread or to a new one and never waits in a queue.
     */
    public final CallbackAdapter backend = new CallbackAdapter(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>()));
    public final ArrayDeque<Job> ready = new ArrayDeque<>();

    /** The next ready job, or null; called with this runner locked. */
    public Job nextJob() {
        return ready.poll();
    }

    /** Runs job on the calling thread, under the job's name. */
    public static void runJob(JobRunner runner, Job job) {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(job.name);
        try {
            job.body.run();
        } finally {
            // Done in finally so the thread's old name comes back even when the job throws, which
            // matters for pooled threads that run later jobs.
            thread.setName(oldName);
        }
    }
}
