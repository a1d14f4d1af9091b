/*
 * Logs a request's reply or failure, tagged with the kind passed to ComponentBase. Both onResult
 * and onError(String) funnel into the two overridable methods.
 */
package com.fenroto.android;

/**
 * Callback of a request whose reply only gets logged (kind 1: waking a device before a stream,
 * kind 2: read receipts of system messages); onSuccess gets the reply as text, onError the
 * failure. Callers that want more override the two.
 */
public class ResponseCallback3 extends ComponentBase {

    public ResponseCallback3() {
        this(0);
    }

    public ResponseCallback3(int kind) {
        super(kind);
    }

    @Override
    public void onResult(Object result) {
        // String.valueOf turns a null result into the text "null" instead of throwing.
        onSuccess(String.valueOf(result));
    }

    @Override
    public void onError(String message) {
        // Wraps the message in an Error, so a subclass needs to override only onError(Error).
        onError(new Error(message));
    }

    public void onSuccess(String data) {
        Logger.log("response " + this.kind + ": " + data);
    }

    public void onError(Error error) {
        Logger.log("response " + this.kind + " failed: " + error.getMessage());
    }
}
