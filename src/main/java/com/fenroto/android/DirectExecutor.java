/*
 * Runs tasks according to mode. Mode 2 posts the task to the handler from
 * HexChars.getMainHandler(), and every other mode runs it right away on the calling thread. The
 * shared DIRECT and INLINE instances use modes 0 and 1, so both run inline.
 */
package com.fenroto.android;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor DIRECT;
    public static final DirectExecutor INLINE;
    public final int mode;

    static {
        DIRECT = new DirectExecutor(0);
        INLINE = new DirectExecutor(1);
    }

    public DirectExecutor(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            case 1:
                runnable.run();
                return;
            case 2:
                // Posting returns before the task runs, unlike the other modes.
                HexChars.getMainHandler().post(runnable);
                return;
            case 3:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
