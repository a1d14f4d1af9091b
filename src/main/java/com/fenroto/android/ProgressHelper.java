/*
 * Shared state for a fake progress bar that a ProgressHandler moves. Every change goes through
 * setProgress, which notifies the listener. log writes tagged lines to the OTA log.
 */
package com.fenroto.android;

import android.os.Handler;

import com.xm.xm_log_lib.LogFileManager;

/**
 * Fake progress of a long job (the firmware update): handler message 1 moves progress one step
 * every interval ms up to maxProgress; message 2 jumps into the window startProgress..endProgress
 * when the device reports a step. The listener is told every new value.
 */
public final class ProgressHelper {
    public Handler handler;
    /** A ProgressListener; other objects are not told. */
    public Object listener;
    public int progress;
    public int maxProgress;
    public int duration;
    public int interval;
    public int mode;
    public int step;
    public String tag;
    /** Firmware parts the update installs, and how many of them have finished. */
    public int total;
    public int succeedCount;
    public int startProgress;
    public int endProgress;

    /** Number of firmware parts this update installs. */
    public final void setTotal(int total) {
        this.total = total;
        // Setting a new total resets the finished count, so counting starts from zero for each
        // update.
        this.succeedCount = 0;
        log("setTotal:" + total);
    }

    public final void setProgress(int progress) {
        // The field is assigned before the listener is called, so a listener that reads progress
        // sees the new value.
        this.progress = progress;
        if (this.listener instanceof ProgressListener) {
            ((ProgressListener) this.listener).onProgress(progress);
        }
    }

    public final void log(String message) {
        // Each line is prefixed with tag and a space; a null tag prints as "null".
        LogFileManager.get().putOtaLog(this.tag + " " + message);
    }
}
