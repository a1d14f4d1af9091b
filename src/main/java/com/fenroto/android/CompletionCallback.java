/*
 * Completion listener for a Play services Task that forwards the outcome into a TaskSourceHolder.
 * The owner must be a DispatchRunnable whose payload is that holder, or the casts in onComplete
 * throw ClassCastException.
 */
package com.fenroto.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the outcome of a settings task on to the completion of the runnable that started it
 * (kind 22: owner is a DispatchRunnable of opcode 19, whose payload is the TaskSourceHolder).
 */
public final class CompletionCallback implements OnCompleteListener<Object> {
    public final int kind;
    public final Object owner;

    public CompletionCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<Object> task) {
        TaskSourceHolder holder = (TaskSourceHolder) ((DispatchRunnable) this.owner).payload;
        // Only a successful task passes its result; any other outcome passes the task's exception
        // to the holder.
        if (task.isSuccessful()) {
            holder.setResult(task.getResult());
        } else {
            holder.setException(task.getException());
        }
    }
}
