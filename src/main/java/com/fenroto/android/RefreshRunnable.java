/*
 * Posted callback for the profile screen. It does nothing once the screen is finishing. Otherwise
 * mode 1 first hides the sheet, and every mode then reloads the screen's data.
 */
package com.fenroto.android;

import com.fenroto.android.activity.UserInfoActivity;

/**
 * Runs after the profile's nickname was saved: mode 1 closes the nickname sheet and shows the
 * saved data; any other mode only shows it.
 */
public final class RefreshRunnable implements Runnable {
    public final UserInfoActivity activity;
    public final int mode;

    public RefreshRunnable(UserInfoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        // Checking visible avoids calling hide on a sheet that is already closed.
        if (mode == 1 && activity.sheetController.visible) {
            activity.sheetController.hide();
        }
        activity.initData();
    }
}
