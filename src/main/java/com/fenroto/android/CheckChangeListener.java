/*
 * Check listener for one device row: on each toggle it copies the new checked state onto the
 * device and onto every camera in its list, so the selection used for sharing follows the switch.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xmapi.bean.DeviceDigest;

/**
 * Switch of one row of DeviceDigestAdapter (kind 1): marks the row's device as chosen or not, and
 * its cameras with it, for sharing.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceDigestAdapter adapter;
    public final DeviceDigest device;
    public final ViewHolder holder;
    public final int kind;

    public CheckChangeListener(DeviceDigestAdapter adapter, DeviceDigest device, ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        device.setSelect(checked);
        // A device whose camera list is null only has its own flag set.
        if (device.getList() != null) {
            for (DeviceDigest camera : device.getList()) {
                camera.setSelect(checked);
            }
        }
    }
}
