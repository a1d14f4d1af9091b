/*
 * Sends an audio switch that the user toggled to the camera. It reads the device from the
 * activity's presenter, shows the loading dialog, and asks DeviceControl to send the new value as
 * 1 or 0 under the switch's key.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.CameraAudioSettingsActivity;

/**
 * Switches of the audio settings: 0 record audio (record_audio_swi), 1 microphone (mic_status).
 * Only toggles by the user (a pressed switch) are sent over MQTT: record audio as command 10014,
 * the microphone as 10007 (XmMqttMsgType).
 */
public final class AudioSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraAudioSettingsActivity activity;
    public final int kind;

    public AudioSwitchListener(CameraAudioSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Calls to setChecked from code, such as filling the switch from the device's state, are
        // not pressed and send nothing.
        if (!button.isPressed()) {
            return;
        }
        CameraPresenter presenter = (CameraPresenter) activity.presenter;
        // With no device there is nothing to send to, so neither the dialog nor a command is
        // started.
        if (presenter.device == null) {
            return;
        }
        int value = isChecked ? 1 : 0;
        String key;
        if (kind == 0) {
            // Only the record-audio switch stores its value on the activity; the microphone value
            // is only sent.
            activity.recordAudioState = value;
            key = "record_audio_swi";
        } else {
            key = "mic_status";
        }
        AppManager.showLoading(activity);
        DeviceControl.getInstance().sendParam(presenter.device.getProductId(), presenter.device.getDevice_sn(),
                presenter.getWakeKey(), kind == 0 ? 10014 : 10007, key, value);
    }
}
