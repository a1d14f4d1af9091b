/*
 * Shows and edits a camera's audio settings: a record-audio switch, a microphone switch, and
 * speaker and ring volume seek bars with percentage labels that follow the thumb. initView binds
 * the views and attaches the switch listeners. initData fills every control from the cached device
 * info in deviceDigest and attaches the seek bar listeners. Each result callback dismisses the
 * loading indicator and, on success, writes the pending value (speakerVolume, ringVolume,
 * recordAudioState or a flipped mic status) into the cached device info; some callbacks also
 * persist the device list. On failure the callbacks show a toast and call initData, so the
 * controls return to the cached state.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.ActionRunnable;
import com.fenroto.android.AppManager;
import com.fenroto.android.AudioSwitchListener;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.CameraSettingsPlayer;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.SettingsDialogClickListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.VolumeSeekBarListener;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceInfo;

public class CameraAudioSettingsActivity extends BaseLiveActivity implements View.OnClickListener {

    /**
     * Both switches use their tag as state beside the checked flag; initData sets these tags each
     * time it runs.
     */
    public SwitchButton recordAudioSwitch, microphoneSwitch;
    public SeekBar speakerVolumeBar, ringVolumeBar;
    public TextView speakerValueLabel, ringValueLabel, voiceVolumeLabel, sirenVolumeLabel, sirenAlarmLabel;
    /**
     * Speaker and ring volumes pending on the device, starting at -1 until initData reads the
     * cached values; the success callbacks copy them into the device info.
     */
    public int speakerVolume = -1;
    public int ringVolume = -1;
    public Dialog dialog;
    /**
     * Record-audio switch value (1 on) that onRecordAudioResult and onAudioSettingsResult commit
     * to the cached device info on success.
     */
    public int recordAudioState;
    /**
     * Pixel geometry for the value labels, computed on first use; a thumbMargin of 0 means not
     * computed yet.
     */
    public int thumbMargin, trackWidth;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void initData() {
        super.initData();
        // Without device data there is nothing to show, and every later line dereferences
        // deviceDigest, so the screen closes instead.
        if (deviceDigest == null) {
            finish();
            return;
        }
        DeviceInfo deviceInfo = deviceDigest.getDevice_info();
        recordAudioState = deviceInfo.getRecord_audio_swi();
        // The tag keeps the initial on/off state as a Boolean beside the checked flag.
        recordAudioSwitch.setTag(recordAudioState == 1);
        recordAudioSwitch.setChecked(recordAudioState == 1);
        int currentSpeakerVolume = deviceInfo.getSpeaker_vol();
        speakerVolume = currentSpeakerVolume;
        speakerVolumeBar.setProgress(currentSpeakerVolume);
        int currentRingVolume = deviceInfo.getRing_vol();
        ringVolume = currentRingVolume;
        ringVolumeBar.setProgress(currentRingVolume);
        // The second argument tells the shared listener which bar it serves: 0 for speaker, 1 for
        // ring.
        speakerVolumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, 0));
        ringVolumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, 1));
        // The tag is null while setChecked runs and becomes 1 afterwards, so the programmatic
        // check and later user changes see different tags.
        microphoneSwitch.setTag(null);
        boolean micOn = ensureDeviceDigest().getDevice_info().getMic_status() == 1;
        microphoneSwitch.setChecked(micOn);
        microphoneSwitch.setTag(1);
        // The action runs 50 ms later from the label's message queue, not during initData itself.
        speakerValueLabel.postDelayed(new ActionRunnable(11, this), 50L);
        // Share level 2 or higher hides the whole audio switch section.
        if (deviceDigest.getShare_level() >= 2) {
            findViewById(R.id.layout_audio_switch).setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_audio_setting;
    }

    @Override
    public final BaseCameraPlayer createPresenter() {
        return new CameraSettingsPlayer(this, new KeyedCallbackMap(0), 4);
    }

    @Override
    public final void beforeSensorSetup() {
        // The audio block appears only for a valid model, which also gets the camera-specific
        // voice, siren volume and siren alarm texts.
        findViewById(R.id.layout_audio).setVisibility(hasValidModel ? View.VISIBLE : View.GONE);
        if (hasValidModel) {
            voiceVolumeLabel.setText(R.string.text_camera_voice_volume);
            sirenVolumeLabel.setText(R.string.text_camera_siren_volume);
            sirenAlarmLabel.setText(R.string.text_camera_siren_alarm);
            sirenAlarmLabel.setVisibility(View.VISIBLE);
        }
    }

    public final void updateRingValue(int volume) {
        // The geometry is computed once: the track is the screen width minus 100 dp, and the label
        // starts 20 dp from the left.
        if (thumbMargin == 0) {
            trackWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(100.0f);
            thumbMargin = DensityUtils.dp2px(20.0f);
        }
        // Ring volume runs 0–100, so the label shows the volume as a percentage, e.g. 30 gives
        // "30%".
        ringValueLabel.setText(((int) ((volume / 100.0f) * 100.0f)) + "%");
        // Moves the label over the thumb: volume 30 puts it at thumbMargin plus 30% of trackWidth.
        ringValueLabel.setX(thumbMargin + ((trackWidth / 100.0f) * volume));
    }

    public final void updateSpeakerValue(int volume) {
        if (thumbMargin == 0) {
            trackWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(100.0f);
            thumbMargin = DensityUtils.dp2px(20.0f);
        }
        // the speaker volume ranges from 0 to 86
        speakerValueLabel.setText(((int) ((volume / 86.0f) * 100.0f)) + "%");
        // Example: volume 43 gives (43/86)·100 = "50%", and the label sits at thumbMargin plus
        // half of trackWidth.
        speakerValueLabel.setX(thumbMargin + ((trackWidth / 86.0f) * volume));
    }

    @Override
    public final void initView() {
        super.initView();
        // Color 0 is fully transparent for both the title bar and the status bar.
        titleBar.setBackgroundColor(0);
        titleBar.setStatusBarColor(0);
        setCenterTitle(R.string.text_audio_settings);
        recordAudioSwitch = findViewById(R.id.sb_audio_mic);
        speakerVolumeBar = findViewById(R.id.sb_mic_volume);
        ringVolumeBar = findViewById(R.id.sb_ringtone_volume);
        microphoneSwitch = findViewById(R.id.sb_audio_microphone);
        voiceVolumeLabel = findViewById(R.id.tv_bak1);
        sirenVolumeLabel = findViewById(R.id.tv_bak2);
        sirenAlarmLabel = findViewById(R.id.tv_bak3);
        ringValueLabel = findViewById(R.id.tv_value_1);
        speakerValueLabel = findViewById(R.id.tv_value_2);
        // The index tells the shared listener which switch fired: 0 for record audio, 1 for
        // microphone.
        recordAudioSwitch.setOnCheckedChangeListener(new AudioSwitchListener(this, 0));
        microphoneSwitch.setOnCheckedChangeListener(new AudioSwitchListener(this, 1));
    }

    @Override
    public final void onDeviceReady() {
        // reload now when active, otherwise on the next resume
        if (((BaseCameraPlayer) presenter).resumed) {
            initData();
        } else {
            pendingReload = true;
        }
    }

    @Override
    public final void onMicStatusResult(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            int micStatus = ensureDeviceDigest().getDevice_info().getMic_status();
            // Success means the device accepted the toggle, so the cached status is inverted (1
            // becomes 0, anything else becomes 1) instead of being read back from the switch.
            deviceDigest.getDevice_info().setMic_status(micStatus == 1 ? 0 : 1);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
            // Reloading sets the switch back to the cached mic status, undoing the user's toggle.
            initData();
        }
    }

    @Override
    public final void onRingVolumeResult(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            // Only the in-memory device info changes here; unlike the mic and combined paths, the
            // device list is not saved.
            deviceDigest.getDevice_info().setRing_vol(ringVolume);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
            initData();
        }
    }

    @Override
    public final void onSpeakerVolumeResult(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            deviceDigest.getDevice_info().setSpeaker_vol(speakerVolume);
        } else {
            initData();
            ToastUtil.show(R.string.text_time_setup_out);
        }
    }

    @Override
    public final void onAudioSettingsResult(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            // The combined result commits both the record-audio state and the speaker volume, then
            // persists the list.
            deviceDigest.getDevice_info().setRecord_audio_swi(recordAudioState);
            deviceDigest.getDevice_info().setSpeaker_vol(speakerVolume);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        // Both outcomes reload, so the controls always match the cache after this call.
        initData();
    }

    @Override
    public final void onRecordAudioResult(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            deviceDigest.getDevice_info().setRecord_audio_swi(recordAudioState);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        initData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_night_vision) {
            // The old dialog is dismissed before the field is replaced, so no earlier dialog stays
            // open without a reference.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_night_vidion);
            // A null background lets the dialog layout's own drawable show; bottom gravity and the
            // animation style make it slide up from the bottom.
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Codes 2, 3 and 4 tell the shared dialog listener which night-vision option was
            // chosen: off, auto or cancel.
            dialog.findViewById(R.id.tv_off).setOnClickListener(new SettingsDialogClickListener(this, 2));
            dialog.findViewById(R.id.tv_auto).setOnClickListener(new SettingsDialogClickListener(this, 3));
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new SettingsDialogClickListener(this, 4));
            dialog.show();
        } else if (id == R.id.layout_recording_quality) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_quality);
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // All four quality choices share code 0, and cancel uses 1.
            dialog.findViewById(R.id.tv_quality_2k).setOnClickListener(new SettingsDialogClickListener(this, 0));
            dialog.findViewById(R.id.tv_quality_hd).setOnClickListener(new SettingsDialogClickListener(this, 0));
            dialog.findViewById(R.id.tv_quality_sd).setOnClickListener(new SettingsDialogClickListener(this, 0));
            dialog.findViewById(R.id.tv_quality_auto).setOnClickListener(new SettingsDialogClickListener(this, 0));
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new SettingsDialogClickListener(this, 1));
            dialog.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that a later resume does not reload again.
        if (pendingReload) {
            pendingReload = false;
            initData();
        }
    }

}
