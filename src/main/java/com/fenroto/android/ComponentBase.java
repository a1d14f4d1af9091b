/*
 * Base callback whose hooks are all empty until a subclass overrides them. One constructor sets
 * only kind and leaves service null; the other sets service and kind 0. The no-argument onError
 * forwards an empty text to onError(String), so subclasses only need to override that one.
 */
package com.fenroto.android;

/**
 * Receiver of one HTTP request's outcome: HttpRequestBuilder's handler calls onResult with the
 * parsed reply or onError with the error text on the main thread, then onFinish. Components bound
 * to a database keep its service.
 */
public abstract class ComponentBase {
    public final int kind;
    public final Object service;

    public ComponentBase(int kind) {
        this.kind = kind;
        this.service = null;
    }

    public ComponentBase(Object service) {
        this.kind = 0;
        this.service = service;
    }

    public void onStart() {
    }

    public void onResult(Object result) {
    }

    public void onError(String message) {
    }

    /** A request that failed before it was sent. */
    public void onError() {
        onError("");
    }

    /** Runs after onResult or onError. */
    public void onFinish() {
    }
}
