/*
 * Holds one process-wide flag that turns true once the time-zone set-up has begun.
 */
package com.fenroto.android;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks that the app's time-zone set-up has started, so APP.initSdk installs the loader only once.
 */
public final class InitGuard {
    public static final AtomicBoolean started = new AtomicBoolean(false);
}
