package com.fenroto.android;

import android.widget.SeekBar;

import com.fenroto.xm_live_p2p1.activity.CameraAudioSettingsActivity;

/**
 * Volume bars of the audio settings: 0 speaker (speaker_vol, 0 to 86), 1 siren/ring (ring_vol,
 * 0 to 100). The label follows the thumb; letting go sends the volume over MQTT (command 10015
 * for the speaker, 10016 for the ring, XmMqttMsgType).
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CameraAudioSettingsActivity activity;
    public final int kind;

    public VolumeSeekBarListener(CameraAudioSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind == 0) {
            activity.updateSpeakerValue(progress);
        } else {
            activity.updateRingValue(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        CameraPresenter presenter = (CameraPresenter) activity.presenter;
        if (presenter.device == null) {
            return;
        }
        int volume = seekBar.getProgress();
        String key;
        if (kind == 0) {
            activity.speakerVolume = volume;
            key = "speaker_vol";
        } else {
            activity.ringVolume = volume;
            key = "ring_vol";
        }
        AppManager.showLoading(activity);
        DeviceControl.getInstance().sendParam(presenter.device.getProductId(), presenter.device.getDevice_sn(),
                presenter.getWakeKey(), kind == 0 ? 10015 : 10016, key, volume);
    }
}
