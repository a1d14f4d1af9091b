/*
 * Click handler for the two buttons of the display-order screen. Action 1 only closes the
 * activity. Every other action, including 0, shows the loading indicator and passes the activity's
 * originalOrder list to the presenter's saveOrder.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.android.activity.DeviceDisplayOrderActivity;
import com.fenroto.xmapi.entity.XMRspLayout;

import java.util.ArrayList;

/**
 * Buttons of the device display order: 0 saves the order, 1 leaves without saving.
 */
public final class DeviceOrderClickListener implements View.OnClickListener {
    public final DeviceDisplayOrderActivity activity;
    public final int action;

    public DeviceOrderClickListener(DeviceDisplayOrderActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 1) {
            activity.finish();
            return;
        }
        AppManager.showLoading(activity);
        activity.presenter.saveOrder((ArrayList<XMRspLayout>) activity.originalOrder);
    }
}
