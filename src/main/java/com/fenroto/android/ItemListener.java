/*
 * Handles a tap on the device list of DeviceListFragment. The caller sets position first, and
 * onItemClick then checks it against deviceDigests. An online device opens LiveActivity for result
 * with request code 1. For any other device, the fragment records the pending position and serial
 * number, the presenter's device is set, and DeviceControl is asked to wake the device with the
 * presenter's wake key.
 */
package com.fenroto.android;

import android.content.Intent;

import com.fenroto.android.fragment.DeviceListFragment;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xmapi.bean.DeviceDigest;

/**
 * A tap on a row of the device list: the row's position is set first, then onItemClick opens the
 * live view of that device. An offline device is not opened: it is woken up instead, and its
 * answer (onDeviceOnlineResult) shows it online.
 */
public final class ItemListener {
    public final DeviceListFragment fragment;
    /** Position of the row tapped last. */
    public int position = -1;

    public ItemListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick() {
        // Ignores -1, which means no row has been set yet, and any position past the end, for
        // example after the list has shrunk.
        if (position < 0 || position >= fragment.deviceDigests.size()) {
            return;
        }
        DeviceDigest digest = fragment.deviceDigests.get(position);
        // Any online status other than 1 is treated as offline.
        if (digest.getOnline_status() != 1) {
            // The pending position and serial number are kept so the wake-up reply can be matched
            // to this row.
            fragment.pendingPosition = position;
            fragment.pendingDeviceSn = digest.getDevice_sn();
            DeviceListPresenter presenter = (DeviceListPresenter) fragment.presenter;
            presenter.device = digest;
            AppManager.showLoading(fragment.getActivity());
            DeviceControl.getInstance().wakeUpDevice(digest.getProductId(), digest.getDevice_sn(), presenter.getWakeKey());
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), LiveActivity.class);
        intent.putExtra("key_camera_sn", digest.getDevice_sn());
        intent.putExtra("position", position);
        intent.putExtra("type", false);
        fragment.startActivityForResult(intent, 1);
    }
}
