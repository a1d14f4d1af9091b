package com.fenroto.android;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of the crash-reporting exception handler: busy while it records a crash, so log lines
 * written meanwhile are dropped.
 */
public final class UncaughtCrashHandler {
    public final AtomicBoolean busy = new AtomicBoolean(false);
}
