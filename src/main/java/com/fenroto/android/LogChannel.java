/*
 * Every public method passes its text and values to write, which puts the message first and the
 * values after, in whatever order the caller gave them. The tag is always FA, and the level is
 * this channel's priority.
 */
package com.fenroto.android;

import android.util.Log;

/**
 * One priority of the measurement log (error, warning, info, debug, verbose). A message is
 * written with up to three values after it; the forms differ only in how callers name them.
 */
public final class LogChannel {
    public static final String TAG = "FA";
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    /** Writes msg followed by the values that are not null. */
    public final void write(String msg, Object a, Object b, Object c) {
        // Checked first, so nothing is built when the level is off. By Android's default, levels
        // below INFO are off for a tag unless its level is changed.
        if (!Log.isLoggable(TAG, this.priority)) {
            return;
        }
        // A null message becomes empty text rather than "null".
        StringBuilder text = new StringBuilder(msg == null ? "" : msg);
        for (Object value : new Object[]{a, b, c}) {
            if (value != null) {
                // The separator is added only after earlier text. A msg of "x" with values 5 and
                // null gives "x, 5"; a null msg with 5 and 6 gives "5, 6".
                text.append(text.length() == 0 ? "" : ", ").append(value);
            }
        }
        Log.println(this.priority, TAG, text.toString());
    }

    public final void log(String msg) {
        write(msg, null, null, null);
    }

    public final void info(String msg) {
        write(msg, null, null, null);
    }

    public final void log(Object value, String msg) {
        write(msg, value, null, null);
    }

    public final void logArg(Object value, String msg) {
        write(msg, value, null, null);
    }

    public final void logValue(Object value, String msg) {
        write(msg, value, null, null);
    }

    /**
     * A Throwable is appended by its toString, so its stack trace is not written.
     */
    public final void error(Throwable cause, String msg) {
        write(msg, cause, null, null);
    }

    public final void logWithCause(Throwable cause, String msg) {
        write(msg, cause, null, null);
    }

    public final void log(Object value, String msg, Object value2) {
        write(msg, value, value2, null);
    }

    public final void logArgs(Object value, String msg, Object value2) {
        write(msg, value, value2, null);
    }

    public final void logValues(Object value, String msg, Object value2) {
        write(msg, value, value2, null);
    }

    public final void report(Object value, String msg, Object value2) {
        write(msg, value, value2, null);
    }

    public final void logDetail(String msg, Object a, Object b, Object c) {
        write(msg, a, b, c);
    }
}
