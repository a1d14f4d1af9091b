/*
 * Wraps a PopupWindow so that closing it also records a numeric reason.
 */
package com.fenroto.android;

import android.widget.PopupWindow;

/**
 * Shows a popup menu; close(reason) dismisses it.
 */
public class PopupController {
    public final PopupWindow popupWindow;
    public int closeReason;

    public PopupController(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /** Dismisses the popup, recording why (1: an item was chosen). */
    public void close(int reason) {
        // The reason is stored before dismiss(), so anything run during the dismissal can already
        // read closeReason.
        this.closeReason = reason;
        this.popupWindow.dismiss();
    }
}
