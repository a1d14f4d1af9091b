/*
 * Implements three callback interfaces, and kind decides which behaviour applies. onRefresh
 * assumes a DeviceListFragment target, apply assumes a Comparator, and onPermissionGranted
 * branches on kinds 2 and 14. The log upload callbacks only write to the log. activity always
 * refers to the same object as target.
 */
package com.fenroto.android;


import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.fenroto.android.fragment.DeviceListFragment;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.activity.WifiTestActivity;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xm.xm_log_lib.http.HttpCallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Listener keyed by kind: 9 pull-to-refresh of the device list, 12 sorts the country list with the
 * comparator it holds, and the log upload listener (onFinish / onError). It also keeps the items
 * of a swipe menu being built and the activity a picker task reports to.
 */
public final class DelegateListener implements OnRefreshListener, HttpCallbackListener, PermissionCallback {
    public final int kind;
    public final Object target;
    public final Object activity;
    /**
     * Starts empty and is filled by whoever builds the swipe menu; nothing here reads it.
     */
    public final ArrayList items = new ArrayList();

    public DelegateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.activity = target;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The list is asked of the cloud again; the pull animation ends 2 s later (Callback 7).
        DeviceListFragment fragment = (DeviceListFragment) this.target;
        ((DeviceListPresenter) fragment.presenter).requestDeviceList();
        // Callback kind 7 is started at once, while the list request is still running, so the
        // spinner stops on its own timer and not when the data arrives.
        new Callback(7, fragment).onRetry();
    }

    /** Kind 12: the list sorted by the comparator (the same list, sorted in place). */
    public final Object apply(Object value) {
        // The value must be a List and the target a Comparator, otherwise the casts fail.
        Collections.sort((List) value, (Comparator) this.target);
        return value;
    }

    /**
     * Kind 2: with the location permissions held, the add-device screen shows the phone's Wi-Fi
     * name. Kind 14: with storage held, the live screen's record button acts as on a tap (starts
     * recording when idle, else asks to save the recording).
     */
    @Override
    public final void onPermissionGranted() {
        switch (this.kind) {
            case 2: {
                AddDeviceActivity activity = (AddDeviceActivity) this.target;
                TextView phoneWifi = activity.findViewById(com.fenroto.xm_add_device.R.id.tv_phone_wifi);
                if (phoneWifi != null) {
                    phoneWifi.setText(WifiTestActivity.getWifiSsid(activity));
                    // The device takes 2.4 GHz only: a phone on 5 GHz is tagged, and the Wi-Fi
                    // page answers a tap on it with a toast.
                    WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Tagged true above 4900 MHz. Example: a phone on channel 36 at 5180 MHz is
                    // tagged true, one at 2437 MHz false.
                    phoneWifi.setTag(wifi.getConnectionInfo().getFrequency() > 4900);
                }
                return;
            }
            case 14: {
                LiveActivity activity = (LiveActivity) this.target;
                // recordState 0 starts recording. Any other state only sets saveRecordPending, and
                // that flag is cleared again on the next start.
                if (activity.recordState == 0) {
                    activity.saveRecordPending = false;
                    activity.presenter.switchRecording(3, true);
                } else {
                    activity.saveRecordPending = true;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onFinish(String response) {
        // The response is only logged; callers are not notified.
        Logger.info("log upload finished: " + response);
    }

    @Override
    public final void onError(Exception e) {
        Logger.error("log upload failed: " + e);
    }
}
