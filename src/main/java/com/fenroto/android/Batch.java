package com.fenroto.android;

/**
 * A batch of log requests sent to the log server in one upload.
 */
public abstract class Batch {
}
