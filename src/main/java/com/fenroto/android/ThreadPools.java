/*
 * One cached pool shared across the app: it creates threads on demand and reuses idle ones.
 */
package com.fenroto.android;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background executor.
 */
public final class ThreadPools {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
