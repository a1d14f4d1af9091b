/*
 * Handles a switch on the camera settings screen: mode 0 is the camera power switch and any other
 * mode is the light switch. Either switch acts only when its tag holds a Boolean that differs from
 * the new checked state, so a change with no tag or a matching tag does nothing. Turning the
 * camera on goes straight to the presenter, while turning it off first shows a confirmation
 * dialog. The light state is sent to the bound device as a parameter.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;

public final class CameraSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingCameraActivity activity;

    public CameraSwitchListener(SettingCameraActivity settingCameraActivity, int mode) {
        this.mode = mode;
        this.activity = settingCameraActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                SettingCameraActivity settingCameraActivity = this.activity;
                if (compoundButton.getTag() != null && ((Boolean) compoundButton.getTag()).booleanValue() != isChecked) {
                    if (isChecked) {
                        ScreenHelper.feedback(compoundButton.getContext());
                        ((CameraPresenter) settingCameraActivity.presenter).setCameraOn(isChecked);
                        return;
                    } else {
                        // Button texts and colours are matched by index, so cancel takes the first
                        // colour and confirm the second.
                        String[] arr = new String[]{settingCameraActivity.getString(com.fenroto.xm_live_p2p1.R.string.text_cancel), settingCameraActivity.getString(com.fenroto.xm_live_p2p1.R.string.text_confirm)};
                        int[] colors = new int[]{settingCameraActivity.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_000), settingCameraActivity.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.color_title_devices)};

                        DialogBuilder alertBuilder = new DialogBuilder();
                        alertBuilder.message = settingCameraActivity.getString(com.fenroto.xm_live_p2p1.R.string.dialog_camera_off_tips);
                        alertBuilder.buttons = arr;
                        alertBuilder.buttonColors = colors;

                        ActionSheetDialog dialog = alertBuilder.build(settingCameraActivity);
                        // The dialog cannot be dismissed by cancelling, so it closes only through
                        // a button. What happens next is left to CameraSwitchDialogListener, which
                        // receives the activity, the dialog, the switch and the new state.
                        dialog.setCancelable(false);
                        dialog.listener = new CameraSwitchDialogListener(settingCameraActivity, dialog, compoundButton, isChecked);
                        dialog.show();
                        return;
                    }
                }
                return;
            default:
                SettingCameraActivity sca = this.activity;
                if (compoundButton.getTag() != null && ((Boolean) compoundButton.getTag()).booleanValue() != isChecked) {
                    ScreenHelper.feedback(compoundButton.getContext());
                    CameraPresenter presenter = (CameraPresenter) sca.presenter;
                    // With no device bound, no parameter is sent, although ScreenHelper.feedback
                    // has already run. Otherwise the value is 1 when checked and 0 when unchecked.
                    if (presenter.device != null) {
                        DeviceControl.getInstance().sendParam(presenter.device.getProductId(), presenter.device.getDevice_sn(), presenter.getWakeKey(), 10003, "light_status", isChecked ? 1 : 0);
                    }
                }
        }
    }
}
