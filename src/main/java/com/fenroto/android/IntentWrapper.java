package com.fenroto.android;

import android.content.Intent;

/**
 * Pairs an Intent with a TaskSourceHolder created for each instance.
 */
public final class IntentWrapper {

    public final TaskSourceHolder resultCallbacks = new TaskSourceHolder();

    public final Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }
}
