package com.fenroto.android;

import android.content.Intent;

/**
 * Pairs an Intent with a NoopCrashReporter created for each instance.
 */
public final class IntentWrapper {

    public final NoopCrashReporter resultCallbacks = new NoopCrashReporter();

    public final Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }
}
