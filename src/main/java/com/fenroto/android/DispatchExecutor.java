/*
 * Sends each task either to the main thread's Handler or, wrapped in a RunnableWrapper, to an
 * ExecutorService; the constructor used fixes which.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;


import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Kind 0 wraps each task and hands it to an executor service; kind 1 posts it to the main looper.
 */
public final class DispatchExecutor
implements Executor {
    public final int kind;
    public final Object target;

    /**
     * With no arguments, posted tasks run on the UI thread in the order they were posted.
     */
    public DispatchExecutor() {
        this.kind = 1;
        this.target = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            // Kind 1, set by the no-argument constructor, lands here.
            default: {
                Handler handler = (Handler)this.target;
                handler.post(runnable);
                return;
            }
            case 0: 
        }
        // The task is wrapped with kind 1 before it goes to the service.
        RunnableWrapper wrapper = new RunnableWrapper(runnable, 1);
        ((Executor)this.target).execute(wrapper);
    }

    public DispatchExecutor(ExecutorService executorService) {
        this.kind = 0;
        this.target = executorService;
    }
}
