/*
 * Click handler that closes the dialog it was built with. Every mode, from 0 through the default
 * branch, ends in dialog.dismiss(), so the mode only decides which static field of another screen
 * class, if any, is read first.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.view.View;

import com.fenroto.xm_add_device.page_view.StepView3WifiSelect;
import com.fenroto.xm_add_device.page_view.StepView4WifiScan;
import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;

public final class DismissDialogListener implements View.OnClickListener {
    /**
     * The dialog closed on every click, whatever the mode.
     */
    public final Dialog dialog;
    public final int mode;

    public DismissDialogListener(Dialog theDialog, int theMode) {
        this.mode = theMode;
        this.dialog = theDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Modes 1 and 2 just dismiss; mode 0, mode 3 and any other value first read a static field
        // into a local.
        switch (this.mode) {
            case 0: {
                int ignored = SettingCameraActivity.DEFAULT_VALUE;
                this.dialog.dismiss();
                break;
            }
            case 1: {
                this.dialog.dismiss();
                break;
            }
            case 2: {
                this.dialog.dismiss();
                break;
            }
            case 3: {
                int ignored = StepView4WifiScan.INITIAL_VALUE;
                this.dialog.dismiss();
                break;
            }
            default: {
                int ignored = StepView5BleConnectWifi.INITIAL_VALUE;
                this.dialog.dismiss();
                break;
            }
        }
    }
}
