/*
 * Runnable that performs one deferred action on a NotificationSetupActivity, selected by kind.
 * Kind 0 starts the refresh layout's automatic refresh. Any other kind checks whether the app's
 * notifications are enabled and shows the activity's permission dialog when they are not.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.NotificationSetupActivity;

public final class NotificationSetupTask implements Runnable {

    public final int kind;
    public final NotificationSetupActivity activity;

    public NotificationSetupTask(NotificationSetupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        NotificationSetupActivity activity = this.activity;
        switch (this.kind) {
            // Only kind 0 refreshes, and every other value, negative ones included, takes the
            // notification check.
            case 0:
                activity.refreshLayout.autoRefresh();
                break;
            default:
                int defaultState = NotificationSetupActivity.DEFAULT_STATE;
                // Any exception from the check or the dialog is printed and swallowed, so run()
                // does not throw from this branch.
                try {
                    // Asks to enable notifications only while they are off for the app.
                    if (!androidx.core.app.NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                        activity.showPermissionDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
