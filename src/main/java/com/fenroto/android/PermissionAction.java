/*
 * A click listener for the permission hint: it either requests both storage permissions again or
 * opens the system settings page for this app.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The action of the storage permission hint of the puzzle screen: kind 0 asks for the permission
 * again, kind 1 (asking is no longer possible) opens the app's system settings.
 */
public final class PermissionAction implements View.OnClickListener {
    public final CallbackAdapter adapter;
    public final int kind;

    public PermissionAction(CallbackAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's target must be an Activity; it is also used as the callback for the
        // permission result.
        Activity activity = (Activity) this.adapter.target;
        if (this.kind == 0) {
            AppConfig.requestPermissions(activity, this.adapter, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }
        // The details screen is aimed at this app by a package: URI built from the activity's
        // package name. Every kind except 0 ends here.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
