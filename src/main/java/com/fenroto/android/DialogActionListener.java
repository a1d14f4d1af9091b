/*
 * Each click first dismisses the dialog and then acts by kind. Kind 0 closes the presenter's
 * connection with 0 and restarts the live view, whatever index was pressed. Kind 1 clicks the LED
 * icon only for index 0.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;

/**
 * Buttons of the live screen's dialogs. 0, the "unable to play" dialog: its only button
 * reconnects. 1, the "light turns off after 30 s" reminder: the first button (close) switches
 * the light off, the second keeps it. The dialog is closed in every case.
 */
public final class DialogActionListener implements DialogCallback2 {
    public final LiveActivity activity;
    public final ActionSheetDialog dialog;
    public final int kind;

    public DialogActionListener(LiveActivity activity, ActionSheetDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int index) {
        dialog.dismiss();
        if (kind == 0) {
            ((CameraPresenter) activity.presenter).closeConnection(0);
            activity.restartLive();
        } else if (kind == 1 && index == 0) {
            // Reuses the LED icon's own click handling to switch the light off.
            activity.cameraLedIcon.performClick();
        }
    }
}
