/*
 * Handles the toggle switches of the camera video settings screen: mode 0 drives the OSD logo and
 * any other mode drives high dynamic range. Each branch acts only when the button has a tag and
 * the new checked state differs from the current one. It then records the new value on the
 * activity and, when the player has a device, sends it with DeviceControl.sendParam under a
 * parameter id and key.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.CameraVideoSettingsActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final CameraVideoSettingsActivity activity;

    public CheckedChangeListener(final CameraVideoSettingsActivity activity, final int n) {
        this.mode = n;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        switch (mode) {
            case 0: {
                if (compoundButton.getTag() != null) {
                    final int tag = (Integer) compoundButton.getTag();
                    // The tag holds the current OSD logo value, with 2 meaning on. For example,
                    // tag 2 with b true matches, so nothing changes or is sent.
                    if (b != (tag == 2)) {
                        final CameraVideoSettingsActivity cameraVideoSettingsActivity = this.activity;
                        AppManager.checkAlive(cameraVideoSettingsActivity);
                        // The activity stores 0 for off here, while the value sent to the device
                        // uses 1.
                        cameraVideoSettingsActivity.osdLogo = b ? 2 : 0;
                        final BaseCameraPlayer player = (BaseCameraPlayer) cameraVideoSettingsActivity.presenter;
                        // Without a device, only the activity field changes.
                        if (player.device != null) {
                            final DeviceControl mqttManager = DeviceControl.getInstance();
                            final String productId = player.device.getProductId();
                            final String deviceSn = player.device.getDevice_sn();
                            final String wakeKey = player.getWakeKey();
                            // the device expects 2 for on and 1 for off
                            mqttManager.sendParam(productId, deviceSn, wakeKey, 10010, "osd_logo", b ? 2 : 1);
                        }
                    }
                }
                return;
            }
            default: {
                if (compoundButton.getTag() != null) {
                    final CameraVideoSettingsActivity cameraVideoSettingsActivity = this.activity;
                    // Unlike mode 0, the current state comes from the device info, where 1 means
                    // on. The tag is checked only for null.
                    final boolean hdrOn = cameraVideoSettingsActivity.deviceDigest.getDevice_info().getHigh_dyna_range_state() == 1;
                    if (b != hdrOn) {
                        AppManager.checkAlive(cameraVideoSettingsActivity);
                        cameraVideoSettingsActivity.hdrState = b ? 1 : 0;
                        final BaseCameraPlayer player = (BaseCameraPlayer) cameraVideoSettingsActivity.presenter;
                        if (player.device != null) {
                            DeviceControl.getInstance().sendParam(player.device.getProductId(), player.device.getDevice_sn(),
                                    player.getWakeKey(), 10011, "high_dyna_range", b ? 1 : 0);
                        }
                    }
                }
                return;
            }
        }
    }
}
