/*
 * Copies the switch state onto the device and onto every DeviceDigest in its list. When the
 * adapter's host is a SearchListener whose target is InviteDeviceSelectActivity, that screen then
 * refreshes its invite button.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_share.InviteDeviceSelectActivity;
import com.fenroto.xmapi.bean.DeviceDigest;

/**
 * Switch of a device row in the share list (kind 0): marks the device, and its cameras with it,
 * as chosen or not.
 */
public final class DeviceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MultiTypeAdapter adapter;
    public final DeviceDigest device;
    public final ViewHolder holder;
    public final int kind;

    public DeviceSwitchListener(MultiTypeAdapter adapter, DeviceDigest device, ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        device.setSelect(checked);
        // A device with a null list only has its own flag set.
        if (device.getList() != null) {
            for (DeviceDigest camera : device.getList()) {
                camera.setSelect(checked);
            }
        }
        // The invite screen (the adapter's host listener) re-checks its invite button.
        if (adapter.host instanceof SearchListener && ((SearchListener) adapter.host).target instanceof InviteDeviceSelectActivity) {
            ((InviteDeviceSelectActivity) ((SearchListener) adapter.host).target).updateInviteButton();
        }
    }
}
