/*
 * Handles an item click in an action sheet for a StepView6BleConnecting page. Either kind first
 * dismisses the dialog. Kind 0 then moves the add-device flow to step 3, and any other kind starts
 * WifiTestActivity for a result with request code 1. The clicked index is ignored, and the page's
 * host must be an AddDeviceActivity because it is cast to one.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.content.Intent;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.activity.WifiTestActivity;
import com.fenroto.xm_add_device.page_view.BasePageView;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;

public final class BleConnectingDialogListener implements DialogCallback2 {
    public final int kind;
    public final StepView6BleConnecting page;
    public final ActionSheetDialog dialog;

    public BleConnectingDialogListener(StepView6BleConnecting stepView6BleConnecting, ActionSheetDialog alertDialog2, int i) {
        kind = i;
        page = stepView6BleConnecting;
        dialog = alertDialog2;
    }

    @Override
    public final void onItemClick(int i) {
        Dialog dialog = this.dialog;
        BasePageView pageView = this.page;
        switch (this.kind) {
            case 0:
                pageView.getClass();
                dialog.dismiss();
                PageHost host = pageView.host;
                // Without a host, the dialog is only dismissed.
                if (host != null) {
                    ((AddDeviceActivity) host).switchToStep(3);
                    return;
                }
                return;
            default:
                pageView.getClass();
                dialog.dismiss();
                PageHost host2 = pageView.host;
                if (host2 != null) {
                    ((AddDeviceActivity) host2).startActivityForResult(new Intent(pageView.context, WifiTestActivity.class), 1);
                    return;
                }
                return;
        }
    }
}
