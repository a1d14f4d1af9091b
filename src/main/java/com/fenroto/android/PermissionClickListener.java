/*
 * A click listener on the photo picker's permission hint that acts on the Activity held by the
 * callback, choosing the action from kind.
 */
package com.fenroto.android;

import android.app.Activity;
import android.view.View;

/**
 * Tap on the storage permission hint of the photo picker: kind 0 asks for the permission again,
 * kind 1 (asking is no longer possible) opens the app's details page.
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final Callback callback;
    public final int kind;

    public PermissionClickListener(Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = (Activity) this.callback.target;
        if (this.kind == 0) {
            // The callback that holds the activity is also passed as the receiver of the
            // permission result.
            AppConfig.requestPermissions(activity, this.callback, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }
        DensityUtils.openAppDetails(activity);
    }
}
