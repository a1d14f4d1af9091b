/*
 * A single flag, false until set.
 */
package com.fenroto.android;

/**
 * Settings of the image loader's worker threads: whether network access on them is treated as a
 * fault.
 */
public final class ThreadConfig {
    public boolean preventNetworkOperations;
}
