/*
 * Takes an exclusive lock on a fixed file in the app's files directory, so separate processes take
 * turns. acquire returns null on any failure, so callers must check it before use. release lets go
 * of the lock, then closes the channel.
 */
package com.fenroto.android;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * A lock held across processes on a file of the app, so that only one process reads or writes the
 * installation store at a time.
 */
public final class ProcessLock {
    public final FileChannel channel;
    public final FileLock lock;

    public ProcessLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /** Takes the lock, waiting for another process to let it go; null when it cannot be taken. */
    public static ProcessLock acquire(Context context) {
        try {
            // Mode "rw" creates the lock file when it is missing, so the first caller needs no
            // setup.
            FileChannel channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            // FileChannel.lock blocks until no other process holds the lock. A second lock attempt
            // from the same JVM throws OverlappingFileLockException instead, which the catch turns
            // into null.
            return new ProcessLock(channel, channel.lock());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void release() {
        try {
            // The lock is released before the channel is closed; each step's failure is only
            // printed, so release never throws.
            this.lock.release();
            this.channel.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
