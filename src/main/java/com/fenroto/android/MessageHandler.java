/*
 * Runs on the given looper and turns the request messages of one HttpRequestBuilder into callback
 * calls: a start, then a result or an error. Each result or error is followed by onFinish.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread side of an HttpRequestBuilder: kind 0 delivers request results to its callback,
 * kind 1 the outcome of a download to its download callback.
 */
public final class MessageHandler extends Handler {
    /** The request was sent. */
    public static final int MSG_START = 10001;
    /** obj is the parsed XMRspBase. */
    public static final int MSG_RESULT = 10002;
    /** obj is the error text. */
    public static final int MSG_ERROR = 10003;
    /** obj is the path of the downloaded file. */
    public static final int MSG_DOWNLOADED = 10004;
    /** obj is the error text of a failed download. */
    public static final int MSG_DOWNLOAD_ERROR = 10005;

    public final HttpRequestBuilder builder;
    public final int kind;

    public MessageHandler(HttpRequestBuilder builder, Looper looper, int kind) {
        super(looper);
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Read anew for every message, so a callback set or cleared on the builder after this
        // handler was made is honoured; with none, the message is dropped.
        ComponentBase callback = this.kind == 0 ? this.builder.callback : this.builder.pendingBody;
        if (callback == null) {
            return;
        }
        switch (msg.what) {
            case MSG_START:
                callback.onStart();
                return;
            case MSG_RESULT:
            case MSG_DOWNLOADED:
                callback.onResult(msg.obj);
                // onFinish follows both a result and an error, never a start.
                callback.onFinish();
                return;
            case MSG_ERROR:
            case MSG_DOWNLOAD_ERROR:
                // The error payload must be a String, or this cast throws.
                callback.onError((String) msg.obj);
                callback.onFinish();
                return;
            default:
                return;
        }
    }
}
