/*
 * A Handler bound to the looper it is given, so messages posted to it run on that looper's thread.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the alarm countdown: DeviceSession posts its one-second tick on it.
 */
public final class AlertHandler extends Handler {

    public AlertHandler(Looper looper) {
        super(looper);
    }
}
