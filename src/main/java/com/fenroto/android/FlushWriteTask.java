/*
 * A cancelable okhttp task that sends one window update for the stored position and offset through
 * the owning connection's writer, handing any IOException to owner.fail.
 */
package com.fenroto.android;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;

public final class FlushWriteTask extends Task {
    public final MultiplexedConnection owner;
    public final int position;
    public final long offset;

    public FlushWriteTask(String name, MultiplexedConnection stream, int p, long o) {
        super(name, true);
        this.owner = stream;
        this.position = p;
        this.offset = o;
    }

    @Override
    public final long runOnce() {
        try {
            this.owner.writer.windowUpdate(this.position, this.offset);
        } catch (IOException ex) {
            this.owner.fail(ex);
        }
        // Returning -1 tells the task runner not to schedule this task again.
        return -1L;
    }
}
