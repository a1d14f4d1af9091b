/*
 * Signs the account out through ConfigType's reset, once the screen's push reset has had a moment
 * to finish.
 */
package com.fenroto.android;

import com.fenroto.android.activity.UserInfoActivity;

/**
 * Runs a moment after push notifications were reset from the user info screen's log-out sheet
 * (kind 0): signs the account out of the app (ConfigType's logout, back to the login screen).
 */
public final class DelayedReset implements Runnable {
    public final UserInfoActivity activity;
    public final int kind;

    public DelayedReset(UserInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Nothing happens if the screen was destroyed before the delay ran out.
        if (!activity.isDestroyed()) {
            ConfigType.getInstance().reset();
        }
    }
}
