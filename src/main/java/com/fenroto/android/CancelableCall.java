/*
 * Wraps one OkHttp Call, created from the client and request at construction.
 */
package com.fenroto.android;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * An HTTP call of HttpRequestBuilder (stands for OkHttp's call): enqueue enqueues it, cancel stops it.
 */
public final class CancelableCall implements Cancelable {
    public final Call call;

    public CancelableCall(OkHttpClient client, Request request) {
        this.call = client.newCall(request);
    }

    /** Enqueues the call; the callback runs on OkHttp's dispatcher thread. */
    public final void enqueue(Callback callback) {
        // An OkHttp call runs only once, so a second enqueue throws IllegalStateException.
        this.call.enqueue(callback);
    }

    @Override
    public final void cancel() {
        this.call.cancel();
    }
}
