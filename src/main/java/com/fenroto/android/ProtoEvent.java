/*
 * Immutable pair sent with a batch: the time window its metrics cover and the app's namespace
 * string.
 */
package com.fenroto.android;

/**
 * The transport's own metrics sent with a batch: the time window they cover and the app's
 * namespace (its package).
 */
public final class ProtoEvent {
    public final TimeWindow window;
    public final String appNamespace;

    public ProtoEvent(TimeWindow window, String appNamespace) {
        this.window = window;
        this.appNamespace = appNamespace;
    }
}
