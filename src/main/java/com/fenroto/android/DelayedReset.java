package com.fenroto.android;

import com.fenroto.android.activity.UserInfoActivity;

/**
 * Runs a moment after push notifications were reset from the user info screen (kind 0): sets push
 * up again, so a new token is obtained and reported.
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
        if (!activity.isDestroyed()) {
            PushManager.getInstance().init(activity.getApplication());
        }
    }
}
