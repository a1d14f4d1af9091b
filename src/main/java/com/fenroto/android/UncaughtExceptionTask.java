package com.fenroto.android;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Callable;

/**
 * Records an uncaught exception: leaves the ".ae" marker of an app exception and writes the
 * thread name and stack trace as a report in the reports folder.
 */
public final class UncaughtExceptionTask implements Callable {
    public final CrashKeyStore store;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;
    /** Gives the current crash-reporting settings. */
    public final FlowStep settingsProvider;

    public UncaughtExceptionTask(CrashKeyStore store, long timestamp, Throwable throwable, Thread thread, FlowStep settingsProvider) {
        this.store = store;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object call() throws IOException {
        long seconds = this.timestamp / 1000;
        new File(this.store.fileStore.rootDir, ".ae" + seconds).createNewFile();
        StringWriter trace = new StringWriter();
        this.throwable.printStackTrace(new PrintWriter(trace));
        FileWriter writer = new FileWriter(new File(this.store.fileStore.reportsDir, "crash_" + seconds));
        try {
            writer.write("thread=" + this.thread.getName() + "\n");
            writer.write(trace.toString());
        } finally {
            writer.close();
        }
        return null;
    }
}
