/*
 * Holds the current log writer for crash reports; it starts with a shared writer that does
 * nothing.
 */
package com.fenroto.android;

/**
 * Holds the log store that breadcrumbs and log lines go to; writes nothing until a session log is
 * opened.
 */
public final class CrashLogManager {
    /**
     * Drops every line and every flush, and reports no name (null).
     */
    public static final ReportSink NOOP_LOG_STORE = new ReportSink() {
        @Override
        public void flush() {
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void report(long timestamp, String message) {
        }
    };

    public ReportSink writer = NOOP_LOG_STORE;
}
