/*
 * Decides for each call whether to run execute or onFailure. The state of the TaskExecutor is
 * checked at run time, not at construction.
 */
package com.fenroto.android;

import android.os.RemoteException;
import android.util.Log;

/**
 * A measurement service call run by a TaskExecutor; the time it was made is kept. When the
 * service is missing or the call throws, onFailure runs instead.
 */
public abstract class BaseServiceTask implements Runnable {
    public final TaskExecutor client;
    public final long timestamp;
    public final boolean reportErrors;

    public BaseServiceTask(TaskExecutor client, boolean reportErrors) {
        this.client = client;
        // This records when the task was created, not when it runs.
        this.timestamp = System.currentTimeMillis();
        this.reportErrors = reportErrors;
    }

    public abstract void execute() throws RemoteException;

    public void onFailure() {
    }

    @Override
    public final void run() {
        // A failed client or a missing service skips execute entirely, so onFailure is the only
        // hook that runs.
        if (this.client.failed || this.client.service == null) {
            onFailure();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            // The warning is logged only when the task asked for it, but onFailure runs either
            // way.
            if (this.reportErrors) {
                Log.w("FA", "Measurement service call failed", e);
            }
            onFailure();
        }
    }
}
