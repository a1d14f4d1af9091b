/*
 * Checked IOException for a cancelled task, created with a message, a cause, or both.
 */
package com.fenroto.android;

import java.io.IOException;

public final class TaskCancelledException extends IOException {
    private static final long serialVersionUID = 1;

    public TaskCancelledException(String str) {
        super(str);
    }

    public TaskCancelledException(String str, Throwable th) {
        super(str, th);
    }

    public TaskCancelledException(Throwable th) {
        super(th);
    }
}
