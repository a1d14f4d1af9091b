/*
 * Lets the user choose the PIR detection sensitivity from a fixed set of levels, shown as a row of
 * dots, a matching illustration and labels. parseIntent picks the threshold and icon tables: five
 * levels when hasValidModel is set, four otherwise. initData reads the cached pir_sen value and
 * passes it to updateSensitivityLabels, which maps it to a level index, highlights one label and
 * calls updateSelection to enlarge the chosen dot and swap the image. Touches on the touch area
 * are handed to SensitivityTouchListener. onPirSettingResult commits selectedSensitivity to the
 * cache, persists it, sets the activity result to -1 on success and redraws from the cache.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.AppManager;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.SensitivityTouchListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;

public class CameraDetectionSensitivity extends BaseSettingsActivity {

    public ImageView sensitivityIcon;
    /**
     * Values touched from outside the shown code; selectedSensitivity is the level that
     * onPirSettingResult stores after a successful request.
     */
    public float sensitivityScale;
    public TextView minLabel, lowLabel, mediumLabel, highLabel, maxLabel;
    /**
     * Five level dots; the fifth is shown only for a valid model.
     */
    public final View[] cameraViews = new View[5];
    public RelativeLayout touchLayout;
    public View extraDivider;
    public int spareCounter, selectedSensitivity;
    public LinearLayout.LayoutParams selectedParams, unselectedParams;
    /**
     * Lower bounds of pir_sen for each level, checked from the highest down; parseIntent replaces
     * these defaults.
     */
    public int[] sensitivityThresholds = new int[]{75, 90, 97, 98};
    public int[] sensitivityIcons = new int[]{R.mipmap.icon_detection_sensitivity1, R.mipmap.icon_detection_sensitivity2, R.mipmap.icon_detection_sensitivity3, R.mipmap.icon_detection_sensitivity4};
    public static final int DEFAULT_MODE = 0;
    public final int[] extendedThresholds = new int[]{970, 975, 980, 985, 990};

    @Override
    public final void initData() {
        super.initData();
        // Without device data the PIR value cannot be read, so the screen closes.
        if (deviceDigest == null) {
            finish();
            return;
        }
        touchLayout.setOnTouchListener(new SensitivityTouchListener(this));
        int pirSen = deviceDigest.getDevice_info().getPIR().getPir_sen();
        updateSensitivityLabels(pirSen);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_detection_sensitivity_setting;
    }

    @Override
    public final void initView() {
        super.initView();
        setCenterTitle(R.string.text_detection_sensitivity);
        touchLayout = findViewById(R.id.layout_touch);
        cameraViews[0] = findViewById(R.id.view_camera_1);
        cameraViews[1] = findViewById(R.id.view_camera_2);
        cameraViews[2] = findViewById(R.id.view_camera_3);
        cameraViews[3] = findViewById(R.id.view_camera_4);
        cameraViews[4] = findViewById(R.id.view_camera_5);
        extraDivider = findViewById(R.id.view_bak4);
        sensitivityIcon = findViewById(R.id.iv_sensitivity);
        LinearLayout lineLayout = findViewById(R.id.layout_line_doorbell);
        minLabel = findViewById(R.id.tv_value_1);
        lowLabel = findViewById(R.id.tv_low);
        mediumLabel = findViewById(R.id.tv_medium);
        highLabel = findViewById(R.id.tv_high);
        maxLabel = findViewById(R.id.tv_value_2);
        // -1 is MATCH_PARENT, but both sizes are overwritten at once. Example: a 1080 px screen at
        // 3x density gives 1080 − 240 = 840 px width and 560 px height, a 3:2 image.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        lp.width = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(80.0f);
        lp.height = (lp.width * 2) / 3;
        sensitivityIcon.setLayoutParams(lp);
        // The fifth dot, its divider and the medium label exist only in the five-level layout.
        cameraViews[4].setVisibility(hasValidModel ? View.VISIBLE : View.GONE);
        extraDivider.setVisibility(hasValidModel ? View.VISIBLE : View.GONE);
        mediumLabel.setVisibility(hasValidModel ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPirSettingResult(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            deviceDigest.getDevice_info().getPIR().setPir_sen(selectedSensitivity);
            DeviceManager2.getInstance().saveDeviceList(false);
            // -1 is RESULT_OK, which the caller's onActivityResult checks before refreshing its
            // sensitivity text.
            setResult(-1);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        // Redrawing from the cache on both paths shows the new level on success and the previous
        // level on failure.
        int pirSen = deviceDigest.getDevice_info().getPIR().getPir_sen();
        updateSensitivityLabels(pirSen);
    }

    public final void highlightLabel(TextView label) {
        label.setVisibility(View.VISIBLE);
        label.setTextColor(getResources().getColor(R.color.color_theme));
    }

    @Override
    public final void parseIntent(Intent intent) {
        super.parseIntent(intent);
        int type = intent.getIntExtra("type", DEFAULT_MODE);
        if (type == 1) {
            sensitivityThresholds[0] = 85;
        }
        // The five-level table has five icons and five thresholds. The four-level table repeats
        // the last icon so that a fifth entry exists, but keeps four thresholds.
        if (hasValidModel) {
            sensitivityIcons = new int[]{R.mipmap.icon_detection_camera_1, R.mipmap.icon_detection_camera_2, R.mipmap.icon_detection_camera_3, R.mipmap.icon_detection_camera_4, R.mipmap.icon_detection_camera_5};
            sensitivityThresholds = new int[]{60, 80, 90, 95, 98};
        } else {
            sensitivityIcons = new int[]{R.mipmap.icon_detection_sensitivity1, R.mipmap.icon_detection_sensitivity2, R.mipmap.icon_detection_sensitivity3, R.mipmap.icon_detection_sensitivity4, R.mipmap.icon_detection_sensitivity4};
            sensitivityThresholds = new int[]{75, 90, 97, 98};
        }
    }

    public final void updateSelection(int index) {
        // The two LayoutParams are created once and shared by all dots: 20 dp square when
        // selected, 12 dp when not.
        if (selectedParams == null) {
            selectedParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(20.0f), DensityUtils.dp2px(20.0f));
            unselectedParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(12.0f), DensityUtils.dp2px(12.0f));
        }
        sensitivityIcon.setBackgroundResource(sensitivityIcons[index]);
        // The loop covers all five dots, including a hidden fifth one, so that exactly one dot has
        // the selected size and background.
        for (int i = 0; i < cameraViews.length; i++) {
            cameraViews[i].setLayoutParams(index == i ? selectedParams : unselectedParams);
            cameraViews[i].setBackgroundResource(index == i ? R.drawable.bg_sensitivity_select : R.drawable.bg_sensitivity_unselect);
        }
    }

    public final void updateSensitivityLabels(int pirSen) {
        // Every label is first reset to invisible grey so that only the label chosen below ends up
        // highlighted.
        lowLabel.setVisibility(View.INVISIBLE);
        highLabel.setVisibility(View.INVISIBLE);
        minLabel.setVisibility(View.INVISIBLE);
        maxLabel.setVisibility(View.INVISIBLE);
        mediumLabel.setVisibility(View.INVISIBLE);
        lowLabel.setTextColor(getResources().getColor(R.color.c_444));
        highLabel.setTextColor(getResources().getColor(R.color.c_444));
        minLabel.setTextColor(getResources().getColor(R.color.c_444));
        maxLabel.setTextColor(getResources().getColor(R.color.c_444));
        mediumLabel.setTextColor(getResources().getColor(R.color.c_444));
        int finalIndex;
        if (hasValidModel) {
            minLabel.setVisibility(View.VISIBLE);
            maxLabel.setVisibility(View.VISIBLE);
            highLabel.setVisibility(View.VISIBLE);
            mediumLabel.setVisibility(View.VISIBLE);
            lowLabel.setVisibility(View.VISIBLE);
            // Example with {60, 80, 90, 95, 98}: pir_sen 92 is at least 90 but below 95, so medium
            // is highlighted with index 2. Anything below 80, including values under 60, falls to
            // index 0.
            if (pirSen >= sensitivityThresholds[4]) {
                highlightLabel(maxLabel);
                finalIndex = 4;
            } else if (pirSen >= sensitivityThresholds[3]) {
                highlightLabel(highLabel);
                finalIndex = 3;
            } else if (pirSen >= sensitivityThresholds[2]) {
                highlightLabel(mediumLabel);
                finalIndex = 2;
            } else if (pirSen >= sensitivityThresholds[1]) {
                highlightLabel(lowLabel);
                finalIndex = 1;
            } else {
                highlightLabel(minLabel);
                finalIndex = 0;
            }
        } else {
            // The four-level layout hides the minimum label altogether instead of leaving a gap.
            minLabel.setVisibility(View.GONE);
            lowLabel.setVisibility(View.VISIBLE);
            maxLabel.setVisibility(View.VISIBLE);
            mediumLabel.setVisibility(View.VISIBLE);
            highLabel.setVisibility(View.VISIBLE);
            // Example with {75, 90, 97, 98}: pir_sen 97 selects the high label at index 2, 98 or
            // more selects max, and below 90 selects low at index 0.
            if (pirSen >= sensitivityThresholds[3]) {
                highlightLabel(maxLabel);
                finalIndex = 3;
            } else if (pirSen >= sensitivityThresholds[2]) {
                highlightLabel(highLabel);
                finalIndex = 2;
            } else if (pirSen >= sensitivityThresholds[1]) {
                highlightLabel(mediumLabel);
                finalIndex = 1;
            } else {
                highlightLabel(lowLabel);
                finalIndex = 0;
            }
        }
        updateSelection(finalIndex);
    }

    @Override
    public final void onDeviceReady() {
        // If the presenter is resumed the screen reloads at once; otherwise pendingReload defers
        // the reload to onResume.
        if (((BaseCameraPlayer) presenter).resumed) {
            initData();
        } else {
            pendingReload = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingReload) {
            pendingReload = false;
            initData();
        }
    }
}
