/*
 * Dismisses the dialog, then opens the app details page for the activity that owns the callback's
 * target view.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Settings button of a system alert dialog (kind 1: the Bluetooth permission hint of the BLE search
 * step): closes it and opens the app's details page, where the permission can be granted.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final Callback callback;
    public final int kind;

    public SettingsClickListener(Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // target must be a View whose context is an Activity, or these casts throw
        // ClassCastException.
        DensityUtils.openAppDetails((Activity) ((View) this.callback.target).getContext());
    }
}
