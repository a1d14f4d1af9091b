/*
 * Motion detection settings for a plug camera: a PIR switch, an AI motion switch, a sensitivity
 * summary and rows that open the sensitivity and activity zone screens. initData fills the
 * switches and the summary from the cached device info. The two toggle result callbacks flip the
 * cached value on success, persist the device list, reload and dismiss the loading indicator. The
 * sensitivity screen is started for a result, and a RESULT_OK (-1) return refreshes the summary
 * text.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.AppManager;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.CameraSettingsPlayer;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.MotionSwitchListener;
import com.fenroto.android.PirSwitchListener;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;

public class CameraMotionDetectionPlugSettingsActivity extends BaseLiveActivity implements View.OnClickListener {
    public SwitchButton pirSwitch;
    public TextView sensitivityText;
    public SwitchButton aiSwitch;
    /**
     * Labels indexed by updateSensitivityText: 0 low, 1 medium, 2 high.
     */
    public final int[] sensitivityLabels = new int[]{R.string.text_low, R.string.text_medium, R.string.text_hig};
    public static final int DEFAULT_LEVEL = 0;

    @Override
    public final void initData() {
        super.initData();
        // A missing digest, device info or PIR block leaves the controls unfilled without closing
        // the screen.
        if (deviceDigest == null ||
                deviceDigest.getDevice_info() == null ||
                deviceDigest.getDevice_info().getPIR() == null) {
            return;
        }
        setCenterTitle(R.string.text_motion_detection);
        updateSensitivityText();
        boolean pirEnabled = deviceDigest.getDevice_info().getPIR().getPir_state() == 1;
        // The tag keeps the initial Boolean state beside the checked flag.
        pirSwitch.setTag(pirEnabled);
        pirSwitch.setChecked(pirEnabled);
        pirSwitch.setOnCheckedChangeListener(new PirSwitchListener(this));
        boolean aiEnabled = deviceDigest.getDevice_info().getMotion_detection_switch() == 1;
        aiSwitch.setTag(aiEnabled);
        aiSwitch.setChecked(aiEnabled);
        aiSwitch.setOnCheckedChangeListener(new MotionSwitchListener(this, 0));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_motion_detection_plug;
    }

    @Override
    public final void initView() {
        super.initView();
        pirSwitch = findViewById(R.id.sb_motion_detection_pir);
        LinearLayout offLayout = findViewById(R.id.layout_off);
        LinearLayout sensitivityLayout = findViewById(R.id.layout_detection_sensitivity);
        sensitivityText = findViewById(R.id.tv_detection_sensitivity);
        aiSwitch = findViewById(R.id.sb_motion_detection_ai);
        LinearLayout activityZoneLayout = findViewById(R.id.layout_activity_zone);
        findViewById(R.id.layout_detection_sensitivity).setOnClickListener(new ClickAction3(6, this));
        findViewById(R.id.layout_activity_zone).setOnClickListener(new ClickAction3(6, this));
    }

    @Override
    public final BaseCameraPlayer createPresenter() {
        return new CameraSettingsPlayer(this, new KeyedCallbackMap(0), 5);
    }

    @Override
    public final void onPirSettingResult(boolean success) {
        if (success) {
            int pirState = deviceDigest.getDevice_info().getPIR().getPir_state();
            // Success means the device applied the toggle, so the cached PIR state is inverted
            // instead of being read from the switch.
            deviceDigest.getDevice_info().getPIR().setPir_state(pirState == 1 ? 0 : 1);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        // Reloading re-syncs both switches with the cache, which on failure undoes the user's
        // toggle; the loading indicator is dismissed only afterwards.
        initData();
        AppManager.dismissLoading();
    }

    @Override
    public final void onAiToggled(boolean success) {
        if (success) {
            int aiSwitch = deviceDigest.getDevice_info().getMotion_detection_switch();
            // Same inversion pattern for the AI motion switch: 1 becomes 0, any other value
            // becomes 1.
            deviceDigest.getDevice_info().setMotion_detection_switch(aiSwitch == 1 ? 0 : 1);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        initData();
        AppManager.dismissLoading();
    }

    public final void updateSensitivityText() {
        int pirSen = deviceDigest.getDevice_info().getPIR().getPir_sen();
        int index = 0;
        // Example: pir_sen 97 gives high, 85 gives medium, and 60 or anything else below 80 gives
        // low.
        if (pirSen >= 95) {
            index = 2;
        } else if (pirSen >= 80) {
            index = 1;
        }
        sensitivityText.setText(sensitivityLabels[index]);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, set by the sensitivity screen only after the device accepted a new
        // level, so the summary is re-read from the cache.
        if (resultCode == -1) {
            updateSensitivityText();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_activity_zone) {
            Intent intent = new Intent(this, ZoneSetupActivity.class);
            // Both target screens find the camera by its serial number under the key
            // "key_camera_sn".
            intent.putExtra("key_camera_sn", cameraSn);
            startActivity(intent);
        } else if (id == R.id.layout_detection_sensitivity) {
            Intent intent = new Intent(this, CameraDetectionSensitivity.class);
            intent.putExtra("key_camera_sn", cameraSn);
            // Type 1 is passed to the sensitivity screen's parseIntent, and request code 0 routes
            // the result back to onActivityResult.
            intent.putExtra("type", 1);
            startActivityForResult(intent, 0);
        }
    }
}
