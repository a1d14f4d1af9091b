/*
 * Adapts the BytesUtil logging calls to one of two sinks chosen by kind, and any kind other than 0
 * is treated as a java.util.logging Logger. The constructor leaves target unset, so it must be
 * assigned, with a type that matches kind, before the first message.
 */
package com.fenroto.android;

import android.util.Log;

/**
 * The logger BytesUtil.createLogger hands out: kind 0 writes to logcat under the tag held in
 * target, kind 1 to the java.util.logging Logger held in target.
 */
public final class LoggerAdapter extends BytesUtil {
    public final int kind;
    public Object target;

    public LoggerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void logMessage(String msg) {
        if (kind == 0) {
            // Messages go to logcat at debug level or to java.util.logging at FINE; errors below
            // go at error level or SEVERE.
            Log.d((String) target, msg);
        } else {
            ((java.util.logging.Logger) target).fine(msg);
        }
    }

    @Override
    public final void logError(String msg) {
        if (kind == 0) {
            Log.e((String) target, msg);
        } else {
            ((java.util.logging.Logger) target).severe(msg);
        }
    }

    /** A logger is always ready. */
    @Override
    public final boolean isOpen() {
        return true;
    }

    /** Logs the marker. */
    @Override
    public final void write(MarkerInterface mi) throws WriteException {
        // The marker is logged as its toString text, or as "null" when it is null.
        logMessage(String.valueOf(mi));
    }
}
