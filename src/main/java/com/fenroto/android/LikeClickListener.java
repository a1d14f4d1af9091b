/*
 * Each instance handles one button of LikeActivity and works directly on that activity's
 * filterHelper and reloadData. The FilterHelper it creates is stored on the activity, so later
 * clicks of any listener reuse the same one.
 */
package com.fenroto.android;

import android.content.Intent;
import android.view.View;

import com.fenroto.android.activity.LikeActivity;
import com.fenroto.android.activity.ServiceActivity;

/**
 * Buttons of the favourites: 0 clears the device filter (all devices again), 1 opens the filter,
 * 2 (shown when no device keeps clips in the cloud) opens the cloud plans.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final LikeActivity activity;
    public final int action;

    public LikeClickListener(LikeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // With no helper there is no filter to reset, and only the reload runs.
                if (activity.filterHelper != null) {
                    activity.filterHelper.refresh();
                }
                activity.reloadData();
                return;
            case 1:
                // Created only on the first open; later opens show the same helper, which keeps
                // its state.
                if (activity.filterHelper == null) {
                    activity.filterHelper = new FilterHelper(activity, activity);
                }
                activity.filterHelper.show();
                return;
            // Every action other than 0 and 1 opens ServiceActivity.
            default:
                activity.startActivity(new Intent(activity, ServiceActivity.class));
                return;
        }
    }
}
