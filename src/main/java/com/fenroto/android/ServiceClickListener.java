/*
 * Routes a click by mode. Mode 0 starts OrderListActivity from the screen; every other mode hands
 * the clicked view to the activity's own onClick, which tells the views apart.
 */
package com.fenroto.android;

import android.content.Intent;
import android.view.View;

import com.fenroto.android.activity.OrderListActivity;
import com.fenroto.android.activity.ServiceActivity;

/**
 * Clicks of the cloud plans screen: 0 the title bar icon, which opens the user's orders; any other
 * mode the screen's own tabs and pay button.
 */
public final class ServiceClickListener implements View.OnClickListener {
    public final ServiceActivity activity;
    public final int mode;

    public ServiceClickListener(ServiceActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            // Opens on top of the plans screen without finishing it.
            activity.startActivity(new Intent(activity, OrderListActivity.class));
        } else {
            activity.onClick(view);
        }
    }
}
