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
            case 0:
                activity.refreshLayout.refresh();
                break;
            default:
                int defaultState = NotificationSetupActivity.DEFAULT_STATE;
                try {
                    activity.xmEnableClicked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
