/*
 * Sits between an upstream and a downstream observer and runs callbacks around each signal. done
 * makes sure that at most one terminal signal reaches downstream and that later values are
 * dropped.
 */
package com.fenroto.android;

/**
 * Hands each value to onNext before passing it downstream; an error goes to onError, and the end
 * runs onComplete, then onAfterTerminate.
 */
public final class SideEffectObserver extends BaseObserver {
    public final BaseObserver downstream;
    public final ItemConsumer onNext;
    public final ItemConsumer onError;
    public final Runnable onComplete;
    public final Runnable onAfterTerminate;
    public boolean done;

    public SideEffectObserver(BaseObserver downstream, ItemConsumer onNext, ItemConsumer onError, Runnable onComplete, Runnable onAfterTerminate) {
        this.downstream = downstream;
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    public void onSubscribe(Object subscription) {
        downstream.onSubscribe(subscription);
    }

    @Override
    public void onNext(Object value) {
        if (done) {
            return;
        }
        try {
            onNext.accept(value);
        } catch (Throwable e) {
            FileUtils.rethrowFatal(e);
            onError(e);
            return;
        }
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        if (done) {
            // An error that arrives after termination cannot reach downstream, so it is handed to
            // RxPlugins.onError instead.
            RxPlugins.onError(error);
            return;
        }
        done = true;
        onError.accept(error);
        downstream.onError(error);
        // onAfterTerminate runs last, after downstream has seen the terminal signal, on both the
        // error path and the complete path.
        onAfterTerminate.run();
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        onComplete.run();
        downstream.onComplete();
        onAfterTerminate.run();
    }
}
