/*
 * The mode fixed at construction picks the action, and any mode other than 0 or 1 opens the
 * privacy page. Mode 1 builds a details-settings intent whose data is a package URI of this app;
 * that URI tells the system settings screen which app to show.
 */
package com.fenroto.android;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.fenroto.android.activity.PrivacyPolicyActivity;
import com.fenroto.android.activity.basics.AboutActivity;

/**
 * Rows of the about screen: mode 0 the screen's own rows, 1 the app's permissions page in the
 * system settings, 2 the privacy page.
 */
public final class ActivityClickListener2 implements View.OnClickListener {
    public final AboutActivity activity;
    public final int mode;

    public ActivityClickListener2(AboutActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Mode 0 hands the view back to the screen's own onClick to decide.
                activity.onClick(view);
                return;
            case 1: {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                return;
            }
            default:
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                return;
        }
    }
}
