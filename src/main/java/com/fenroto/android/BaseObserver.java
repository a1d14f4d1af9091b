/*
 * Only onNext must be written; the other hooks default to doing nothing.
 */
package com.fenroto.android;

/** One stage of a value stream: told of the subscription, then of each value and the end. */
public abstract class BaseObserver {
    public void onSubscribe(Object subscription) {
    }

    public abstract void onNext(Object value);

    public void onError(Throwable error) {
        // An error that a subclass does not handle goes to RxPlugins.onError rather than being
        // dropped.
        RxPlugins.onError(error);
    }

    public void onComplete() {
    }
}
