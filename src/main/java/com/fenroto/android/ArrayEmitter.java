/*
 * Delivers one value and then a completion, and a dispose stops either step that has not started
 * yet.
 */
package com.fenroto.android;

/** Emits one value (a whole list) to its observer when run, then completes, unless disposed first. */
public final class ArrayEmitter implements Runnable {
    public final BaseObserver observer;
    public final Object value;
    public volatile boolean disposed;

    public ArrayEmitter(BaseObserver observer, Object value) {
        this.observer = observer;
        this.value = value;
    }

    public void dispose() {
        disposed = true;
    }

    @Override
    public void run() {
        // A dispose before run skips both the value and the completion.
        if (disposed) {
            return;
        }
        observer.onNext(value);
        // The flag is checked again, so a dispose during onNext still prevents onComplete. It is
        // volatile, so a dispose from another thread is seen here.
        if (!disposed) {
            observer.onComplete();
        }
    }
}
