/*
 * Implements Listener without overriding it, and Play services' OnCompleteListener. The
 * no-argument constructor gives kind 0 and no target, so onComplete then does nothing.
 */
package com.fenroto.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A DeviceControl listener that is also told the outcome of an MQTT action it started (onResult);
 * kind and target say what it was made for. Subclasses override the calls they need. Kind 22
 * also waits for the task that handles a bound intent and then finishes that intent's wrapper.
 */
public class Listener2 implements Listener, OnCompleteListener<Object> {
    public final int kind;
    public final Object target;

    public Listener2() {
        this(0, null);
    }

    public Listener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Whether the MQTT action (connect, subscribe) succeeded. */
    public void onResult(boolean success) {
    }

    @Override
    public void onComplete(Task<Object> task) {
        // Only kind 22 acts here. Its target must be an IntentWrapper, whose resultCallbacks is
        // completed with null once the task ends, whether the task succeeded or failed.
        if (this.kind == 22) {
            ((IntentWrapper) this.target).resultCallbacks.complete(null);
        }
    }
}
