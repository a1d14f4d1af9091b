/*
 * When run, closes the given activity unless it is already finishing, so a delayed post that
 * arrives after the user left does not finish it a second time.
 */
package com.fenroto.android;

import android.app.Activity;

/**
 * Runs a moment after the password was changed and the new session token kept: mode 0 leaves the
 * change-password screen.
 */
public final class LoginRedirect implements Runnable {
    public final Activity activity;
    public final int mode;

    public LoginRedirect(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
