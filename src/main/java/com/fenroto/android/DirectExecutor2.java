/*
 * An executor that runs each task at once on the calling thread.
 */
package com.fenroto.android;

import java.util.concurrent.Executor;

public final class DirectExecutor2
implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
