/*
 * Runs one of two deferred steps for an add-device page, chosen by mode. Mode 0 calls c() on the
 * page's GifView when one exists. Any other mode asks the hosting AddDeviceActivity to start
 * connecting with code -11.
 */
package com.fenroto.android;

import com.cunoraz.gifview.library.GifView;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.BasePageView;

public final class DeviceDialogTask implements Runnable {
    public final PageHolder owner;
    public final int mode;

    public DeviceDialogTask(PageHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0 -> {
                PageHolder pageHolder = owner;
                GifView gifView = pageHolder.page.gifView;
                if (gifView != null) {
                    gifView.c();
                }
            }
            default -> {
                BasePageView page = owner.page;
                // Checked because the task runs later, when the activity may already be destroyed.
                if (!((AddDeviceActivity) page.host).isDestroyed()) {
                    ((AddDeviceActivity) page.host).startConnectingDelayed(-11, null);
                }
            }
        }
    }
}
