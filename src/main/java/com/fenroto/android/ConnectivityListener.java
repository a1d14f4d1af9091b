/*
 * Sends a device-list change to the page that needs it, chosen by kind: 0 for a live page, 1 for
 * the main page, and any other value for a viewport page. execute re-posts itself to the main
 * thread when it is called from elsewhere, so every branch touches views on the UI thread. The
 * activity passed in must match the kind, or the cast in execute throws ClassCastException.
 */
package com.fenroto.android;

import android.app.Dialog;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xm_live_p2p1.activity.BaseLiveActivity;
import com.fenroto.xm_live_p2p1.activity.ViewportActivity;

public final class ConnectivityListener {
    public final int kind;
    public final MVPActivity activity;

    public ConnectivityListener(MVPActivity mvpActivity,  int kind) {
        this.kind = kind;
        this.activity = mvpActivity;
    }


    public final void execute() {
        // The device list is saved on a worker thread; the pages are told on the main thread.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            // The re-posted call runs the same switch on the main thread, and the return stops the
            // calling thread from running it as well.
            this.activity.runOnUiThread(this::execute);
            return;
        }
        switch (this.kind) {
            case 0:
                BaseLiveActivity baseLiveActivity =  ((BaseLiveActivity) this.activity);
                AppManager.getInstance();
                Dialog dialog = AppManager.dialog;
                // onDeviceReady is skipped while the shared AppManager dialog is showing, so an
                // open dialog suppresses this update.
                if(dialog == null || !dialog.isShowing()){
                    // The device list is saved on a worker thread; the page updates on its own.
                    baseLiveActivity.runOnUiThread(baseLiveActivity::onDeviceReady);
                }
                return;
            case 1:
                MainActivity mainActivity =  ((MainActivity) this.activity);
                int tab = MainActivity.DEFAULT_TAB;
                // Before the presenter is ready, the bus event is not posted; needsDeviceRefresh
                // records the pending refresh instead.
                if (((ActivityRefHolder)mainActivity.presenter).ready) {
                    EventBus.getInstance().post("bus_refresh_device_list");
                } else {
                    mainActivity.needsDeviceRefresh = true;
                }
                return;
            default:
                ViewportActivity viewportActivity =  (ViewportActivity) this.activity;
                int index = ViewportActivity.defaultIndex;
                // The viewpoint is taken from the deputy camera's type; a null device user or
                // deputy camera throws NullPointerException here.
                viewportActivity.currentViewpoint = viewportActivity.deviceDigest.getDevice_user().getDeputyCamera().getType();
                viewportActivity.highlightViewpoint(viewportActivity.currentViewpoint);
                // Logging is flushed only on this branch, after the highlight is redrawn.
                Logger.flush();
                return;
        }
    }
}
