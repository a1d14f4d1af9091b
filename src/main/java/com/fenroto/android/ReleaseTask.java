/*
 * Callable that sends its timestamp and key to the owner's logStore writer as a ReportSink, unless
 * the owner's crash handler exists and its busy flag is set; it always returns null.
 */
package com.fenroto.android;

import java.util.concurrent.Callable;

public final class ReleaseTask implements Callable {
    public final CrashKeyStore owner;
    public final long timestamp;
    public final String key;

    public ReleaseTask(CrashKeyStore owner, long timestamp, String key) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.key = key;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        CrashKeyStore crashKeyStore = this.owner;
        UncaughtCrashHandler crashHandler = crashKeyStore.crashHandler;
        // A missing crash handler counts as not busy, so the report still goes out.
        if (crashHandler == null || !crashHandler.busy.get()) {
            ReportSink reportSink = (ReportSink) crashKeyStore.logStore.writer;
            reportSink.report(this.timestamp, this.key);
        }
        return null;
    }
}
