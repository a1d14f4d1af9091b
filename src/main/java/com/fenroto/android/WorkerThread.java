/*
 * Thread whose run behaviour is fixed by the constructor that built it. The no-arg form sets mode
 * 1 and cleans cache directories once. The name-only form sets mode 0 and drains expired
 * WatchedTimeout entries. The group-and-name form sets mode 2 and idles at the lowest priority
 * until interrupted.
 */
package com.fenroto.android;

import android.os.Process;

public final class WorkerThread extends Thread {
    public final int mode;

    public WorkerThread() {
        super();
        this.mode = 1;
    }

    /**
     * Runs expired timeouts until the scheduler hands back the head itself.
     */
    private final void runWorkerLoop() {
        while (true) {
            // Interruption is swallowed and the outer loop starts waiting again, so only the head
            // signal ends this loop.
            try {
                while (true) {
                    WatchedTimeout timeout;
                    synchronized (WatchedTimeout.class) {
                        WatchedTimeout head = WatchedTimeout.head;
                        timeout = TimeoutScheduler.awaitTimeout();
                        // awaitTimeout and this check share the WatchedTimeout class lock; when
                        // the head itself comes back, head is cleared before the method returns.
                        if (timeout == WatchedTimeout.head) {
                            WatchedTimeout.head = null;
                            return;
                        }
                    }
                    if (timeout != null) {
                        // onTimeout runs outside the lock so a slow callback does not hold it, and
                        // a null result simply waits again.
                        timeout.onTimeout();
                    }
                }
            } catch (InterruptedException unused) {
            }
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                runWorkerLoop();
                break;
            }

            case 1: {
                Preconditions.cleanCacheDirs(72);
                break;
            }

            default: {
                // 19 is Android's lowest thread priority; the thread then waits on itself and ends
                // only when interrupted.
                Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
            }
        }
    }

    public WorkerThread(String str) {
        super(str);
        this.mode = 0;
    }

    public WorkerThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
        this.mode = 2;
    }
}
