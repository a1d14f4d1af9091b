/*
 * Shows and edits a camera's motion-detection settings from the cached device info in
 * deviceDigest: PIR on/off, a sensitivity label, the detection type, and either pet/vehicle alert
 * bits or a package-detection switch, chosen by hasValidModel. initData fills the views from the
 * cache, while switch listeners and the detection-type dialog send changes through the presenter.
 * Each on...Set or onSensitivitySaved callback writes the confirmed value back into deviceDigest,
 * persists it through DeviceManager2 and redraws from the cache, so a failed request leaves the
 * old value on screen. When the device becomes ready while the presenter is not resumed,
 * pendingReload defers initData to onResume.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.AdapterWrapper;
import com.fenroto.android.AppManager;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DetectionSwitchListener;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.Logger;
import com.fenroto.android.MotionDetectionToggleListener;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.SettingsPresenter;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraMotionDetectionSettingsActivity extends BaseLiveActivity implements View.OnClickListener {

    public SwitchButton motionSwitch;
    public TextView detectionTypeText;
    public TextView sensitivityText;
    public LinearLayout offLayout;
    public SwitchButton packageSwitch;
    public LinearLayout packageLayout;
    public TextView smartDetectionText;
    public LinearLayout smartDetectionLayout;
    public SwitchButton petSwitch;
    public SwitchButton vehicleSwitch;
    public TextView frontViewText;
    public Dialog typeDialog;

    public static final int DEFAULT_VALUE;
    /**
     * Copied into the PIR state by onSensitivitySaved when the device reports success.
     */
    public int savedPirState;
    /**
     * Refreshed from the cached pir_sen by updateSensitivityText, and written back by
     * onSensitivitySaved on success.
     */
    public int savedPirSensitivity;
    /**
     * Bit mask read from alert_type: bit 2 (value 4) drives the pet switch and bit 3 (value 8)
     * drives the vehicle switch; computeAlertType builds new masks from it.
     */
    public int alertType;
    /**
     * Holds detectionType as it was when the type dialog was opened.
     */
    public int previousDetectionType;
    /**
     * Reset to alertType on every updateSwitchStates; onAlertTypeSet stores this value into the
     * cache when the device confirms.
     */
    public int pendingAlertType;
    /**
     * Used directly as an index into detectionTypeLabels, so only 0 and 1 are valid.
     */
    public int detectionType;
    /** 灵敏度等级名称 */
    public int[] sensitivityLabels = {R.string.text_low, R.string.text_medium, R.string.text_hig, R.string.text_highest};
    /** 检测类型名称 */
    public final int[] detectionTypeLabels =
        {R.string.text_all_detection, R.string.text_human_detection};

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_motion_detection;
    }

    @Override
    public final void initView() {
        super.initView();
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setStatusBarColor(Color.TRANSPARENT);
        setCenterTitle(R.string.text_motion_detection);

        motionSwitch = findViewById(R.id.sb_motion_detection);
        detectionTypeText = findViewById(R.id.tv_detection_type);
        sensitivityText = findViewById(R.id.tv_detection_sensitivity);
        offLayout = findViewById(R.id.layout_off);
        packageSwitch = findViewById(R.id.sb_motion_package);
        packageLayout = findViewById(R.id.layout_package_detection);
        smartDetectionText = findViewById(R.id.tv_camera_smart_detection);
        smartDetectionLayout = findViewById(R.id.layout_camera_smart_detection);
        petSwitch = findViewById(R.id.sb_pet_detection);
        vehicleSwitch = findViewById(R.id.sb_vehicle_detection);
        frontViewText = findViewById(R.id.tv_front_view);

        // updateSensitivityText can yield level 4 for these models, so the five-entry list must be
        // in place before initData runs; the default four-entry list covers levels 0 to 3.
        if (hasValidModel) {
            sensitivityLabels = new int[]{R.string.text_lowest, R.string.text_low, R.string.text_medium,
                    R.string.text_hig, R.string.text_highest};
        }
    }

    @Override
    public final void initData() {
        super.initData();
        // With no PIR block the method returns before the rows get click listeners and before any
        // view is filled.
        if (deviceDigest != null && deviceDigest.getDevice_info() != null) {
            if (deviceDigest.getDevice_info().getPIR() == null) {
                return;
            }
            findViewById(R.id.layout_detection_sensitivity).setOnClickListener(new ClickAction3(7, this));
            findViewById(R.id.layout_activity_zone).setOnClickListener(new ClickAction3(7, this));
            findViewById(R.id.layout_detection_type).setOnClickListener(new ClickAction3(7, this));

            int pirState = deviceDigest.getDevice_info().getPIR().getPir_state();
            updateSwitchStates();
            updateSensitivityText();

            // The device value goes straight into the two-entry label array; anything other than 0
            // or 1 would throw ArrayIndexOutOfBoundsException.
            detectionType = deviceDigest.getDevice_info().getDetection_type();
            detectionTypeText.setText(detectionTypeLabels[detectionType]);
            smartDetectionText.setText(hasValidModel ? R.string.text_smart_detection : R.string.text_proch_view);
            // The smart-detection row appears only for hasValidModel with the PIR on (pir_state
            // 1).
            smartDetectionLayout.setVisibility(hasValidModel && pirState == 1 ? View.VISIBLE : View.GONE);
            if (hasValidModel) {
                frontViewText.setVisibility(View.GONE);
                packageLayout.setVisibility(View.GONE);
                // Inside this branch hasValidModel is already true, so this reduces to pirState ==
                // 1.
                smartDetectionText.setVisibility(hasValidModel && pirState == 1 ? View.VISIBLE : View.GONE);
            } else {
                if (deviceDigest.getDevice_user() != null) {
                    // Package UI is hidden when package_ui is 2 or the PIR is off; without a
                    // device_user block it is shown regardless of PIR state.
                    if (deviceDigest.getDevice_user().getPackage_ui() == 2 || pirState == 0) {
                        packageLayout.setVisibility(View.GONE);
                        smartDetectionText.setVisibility(View.GONE);
                    } else {
                        packageLayout.setVisibility(View.VISIBLE);
                        smartDetectionText.setVisibility(View.VISIBLE);
                    }
                } else {
                    packageLayout.setVisibility(View.VISIBLE);
                    smartDetectionText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onSensitivitySaved(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            // initData runs after both outcomes, so on failure the screen redraws from the
            // unchanged cache and the sensitivity label and switches revert.
            deviceDigest.getDevice_info().getPIR().setPir_state(savedPirState);
            deviceDigest.getDevice_info().getPIR().setPir_sen(savedPirSensitivity);
            DeviceManager2.getInstance().saveDeviceList(true);
        } else {
            ToastUtil.showRes(R.string.text_time_setup_out);
        }
        initData();
    }

    @Override
    public final void onAlertTypeSet(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            // On failure the cache keeps its old alert_type, and updateSwitchStates re-reads it so
            // the pet and vehicle switches snap back.
            ensureDeviceDigest().getDevice_info().setAlert_type(pendingAlertType);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.showRes(R.string.text_time_setup_out);
        }
        updateSwitchStates();
    }

    @Override
    public final void onPackageDetectionSet(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            // Stores the flip of the cached value (0 becomes 1, anything else becomes 0) rather
            // than a requested value.
            int newSwitch = deviceDigest.getDevice_info().getPackage_detection_switch() == 0 ? 1 : 0;
            deviceDigest.getDevice_info().setPackage_detection_switch(newSwitch);
            DeviceManager2.getInstance().saveDeviceList(true);
        } else {
            ToastUtil.showRes(R.string.text_time_setup_out);
        }
        updateSwitchStates();
    }

    @Override
    public final void onDetectionTypeSet(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            // The new type is the flip of detectionType (1 becomes 0, anything else 1); it is then
            // re-read from the cache so the label matches the cache after either outcome.
            int newType = detectionType == 1 ? 0 : 1;
            deviceDigest.getDevice_info().setDetection_type(newType);
            DeviceManager2.getInstance().saveDeviceList(true);
        } else {
            ToastUtil.showRes(R.string.text_time_setup_out);
        }
        detectionType = deviceDigest.getDevice_info().getDetection_type();
        detectionTypeText.setText(detectionTypeLabels[detectionType]);
    }

    @Override
    public final void onDeviceReady() {
        // A not-yet-resumed presenter means the views may not be visible yet, so the reload waits
        // for onResume.
        if (((BaseCameraPlayer) presenter).resumed) {
            initData();
        } else {
            pendingReload = true;
        }
    }

    @Override
    public final BaseCameraPlayer createPresenter() {
        return new SettingsPresenter(this, new KeyedCallbackMap(0), 6);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; the sensitivity screen changes pir_sen in the cache, so only
        // the label needs re-reading.
        if (resultCode == -1) {
            updateSensitivityText();
        }
    }

    // 辅助方法：更新SwitchButton状态
    public final void updateSwitchStates() {
        // Rebinds every switch from the cache; the listeners are attached after setChecked, so a
        // listener from an earlier call is the one attached during these setChecked calls.
        int pirState = deviceDigest.getDevice_info().getPIR().getPir_state();
        offLayout.setVisibility(pirState == 1 ? View.VISIBLE : View.GONE);
        // The motion switch's tag carries the current on/off state as a Boolean alongside the
        // checked state.
        motionSwitch.setTag(pirState == 1);
        motionSwitch.setChecked(pirState == 1);
        motionSwitch.setOnCheckedChangeListener(new MotionDetectionToggleListener(this));

        if (hasValidModel) {
            alertType = deviceDigest.getDevice_info().getAlert_type();
            pendingAlertType = alertType;
            // The tag is null during setChecked and 1 afterwards, which distinguishes this
            // programmatic change from a later user toggle for any listener that reads it.
            petSwitch.setTag(null);
            // Example: alertType 12 (binary 1100) turns both pet and vehicle on, while alertType 4
            // turns on pet only.
            petSwitch.setChecked(((alertType >> 2) & 1) == 1);
            petSwitch.setTag(1);
            petSwitch.setOnCheckedChangeListener(new DetectionSwitchListener(this, 0));
            vehicleSwitch.setTag(null);
            vehicleSwitch.setChecked(((alertType >> 3) & 1) == 1);
            vehicleSwitch.setTag(1);
            vehicleSwitch.setOnCheckedChangeListener(new DetectionSwitchListener(this, 1));
        } else {
            // Only a package_detection_switch value of exactly 1 counts as enabled.
            boolean pkgEnabled = deviceDigest.getDevice_info().getPackage_detection_switch() == 1;
            packageSwitch.setTag(pkgEnabled);
            packageSwitch.setChecked(pkgEnabled);
            packageSwitch.setOnCheckedChangeListener(new DetectionSwitchListener(this, 2));
        }
    }

    // 辅助方法：更新灵敏度文本
    public final void updateSensitivityText() {
        // Maps the raw pir_sen to a label index. Example: 96 gives level 3 (text_hig in the
        // five-entry list) for hasValidModel, but level 1 (text_medium in the four-entry list) for
        // other models, where 97 would give level 2.
        int sensitivity = deviceDigest.getDevice_info().getPIR().getPir_sen();
        savedPirSensitivity = sensitivity;
        int level;
        if (hasValidModel) {
            if (sensitivity >= 98) {
                level = 4;
            } else if (sensitivity >= 95) {
                level = 3;
            } else if (sensitivity >= 90) {
                level = 2;
            } else if (sensitivity >= 80) {
                level = 1;
            } else {
                level = 0;
            }
        } else {
            if (sensitivity >= 98) {
                level = 3;
            } else if (sensitivity >= 97) {
                level = 2;
            } else if (sensitivity >= 90) {
                level = 1;
            } else {
                level = 0;
            }
        }
        sensitivityText.setText(sensitivityLabels[level]);
    }

    // 按位组合告警类型：第 i 位取 z，其余位保留当前 alertType 的值
    public static int computeAlertType(CameraMotionDetectionSettingsActivity activity, int i, boolean z) {
        // Rebuilds bits 0 to 4 only: bit i takes z, the others keep alertType's value, and bits
        // above 4 are dropped. Example: alertType 12, i 2, z false gives 8. An i outside 0 to 4
        // returns alertType's low five bits unchanged.
        int i2 = 0;
        for (int k = 0; k < 5; k++) {
            boolean check = ((activity.alertType >> k) & 1) == 1;
            if (i == k) check = z;
            if (check) {
                i2 += 1 << k;
            }
            Logger.trace();
        }
        Logger.trace();
        return i2;
    }

    public static void applyPirSettings(CameraMotionDetectionSettingsActivity activity, boolean enableMotion) {
        // The cached sensitivity is resent unchanged with the new on/off flag. A missing radar
        // block falls back to radar sensitivity 950.
        int pirSensitivity = activity.deviceDigest.getDevice_info().getPIR().getPir_sen();
        if (activity.hasValidModel) {
            DeviceInfo.RadarBean radar = activity.deviceDigest.getDevice_info().getRadar();
            int radarSen = radar != null ? radar.getRadar_sen() : 950;
            ((BaseCameraPlayer) activity.presenter).setPirAndRadar(pirSensitivity, enableMotion ? 1 : 0, radarSen, enableMotion);
        } else {
            ((BaseCameraPlayer) activity.presenter).setPir(pirSensitivity, enableMotion);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_detection_sensitivity) {
            // Started for a result so that onActivityResult can refresh the sensitivity label when
            // this screen returns RESULT_OK.
            Intent intent1 = new Intent(CameraMotionDetectionSettingsActivity.this, CameraDetectionSensitivity.class);
            intent1.putExtra("key_camera_sn", cameraSn);
            startActivityForResult(intent1, 0);
        } else if (v.getId() == R.id.layout_activity_zone) {
            Intent intent = new Intent(CameraMotionDetectionSettingsActivity.this, ZoneSetupActivity.class);
            intent.putExtra("key_camera_sn", cameraSn);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_detection_type) {
            previousDetectionType = detectionType;
            typeDialog = new Dialog(this);
            typeDialog.setContentView(R.layout.dialog_detection_type);
            // Clearing the window background and setting the width to the full screen width, with
            // bottom gravity, makes the dialog a full-width sheet at the screen bottom.
            typeDialog.getWindow().setBackgroundDrawable(null);
            Window dialogWindow = typeDialog.getWindow();
            dialogWindow.getAttributes().width = DensityUtils.getScreenWidth(this);
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
            dialogWindow.setGravity(Gravity.BOTTOM);
            RecyclerView recyclerView = typeDialog.findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // The list order matches detectionTypeLabels, so row position 0 and 1 line up with the
            // detection-type values 0 and 1.
            List<String> data = new ArrayList<>();
            data.add(getString(detectionTypeLabels[0]));
            data.add(getString(detectionTypeLabels[1]));
            AdapterWrapper adapter1 = new MultiTypeAdapter(R.layout.item_detection_tiem, 1, this);
            recyclerView.setAdapter(adapter1);
            adapter1.setData(data);
            typeDialog.show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The dialog is closed when the screen pauses; the reference is kept, so a later pause
        // dismisses it again.
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs the initData deferred by onDeviceReady, clearing the flag first so it happens once.
        if (pendingReload) {
            pendingReload = false;
            initData();
        }
    }
}
