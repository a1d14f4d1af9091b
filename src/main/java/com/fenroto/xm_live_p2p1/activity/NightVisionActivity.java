/*
 * Lets the user pick a night vision mode for the current device and shows the current mode
 * highlighted. hasValidModel chooses between two option sets that share the same four arrays. One
 * set has four camera options whose array index is the mode value itself; the other has three
 * options (auto, on, off), and the stored vision_state is mapped to one of them. A click stores
 * the wanted value in selectedMode and sends it through the presenter, and on success
 * onNotificationModeSet's counterpart onNightVisionSet writes it back to the device info and
 * redraws through initData. Redraws asked for while the presenter is not resumed wait in
 * pendingReload until onResume.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.AppManager;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;

public class NightVisionActivity extends BaseLiveActivity
        implements View.OnClickListener {

    /**
     * Each array is filled by index in initView. With the three-option set, index 3 stays null, so
     * the loops stop at 3 in that case.
     */
    public final LinearLayout[] optionLayouts = new LinearLayout[4];
    public final TextView[] optionTitles = new TextView[4];
    public final ImageView[] optionIcons = new ImageView[4];
    public final TextView[] optionTips = new TextView[4];
    /**
     * Value last sent to the device and read again in onNightVisionSet; its meaning depends on
     * which option set is active.
     */
    public int selectedMode = 1;
    public LinearLayout doorbellLayout, cameraLayout;
    public TextView doorbellTips;
    public ImageView cameraTipsIcon;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_night_vision;
    }

    @Override
    public final void initView() {
        super.initView();
        setTransparentTitleBar();
        setCenterTitle(R.string.text_night_vision);

        doorbellLayout = findViewById(R.id.layout_doorbell);
        cameraLayout = findViewById(R.id.layout_camera);
        doorbellTips = findViewById(R.id.tv_doorbell_tips);
        cameraTipsIcon = findViewById(R.id.iv_camera_tips);

        if (hasValidModel) {
            optionLayouts[0] = findViewById(R.id.layout_camera_bw);
            optionTitles[0] = findViewById(R.id.tv_camera_bw);
            optionIcons[0] = findViewById(R.id.iv_camera_bw);
            optionTips[0] = findViewById(R.id.tv_camera_bw_tips);

            optionLayouts[1] = findViewById(R.id.layout_camera_acv);
            optionTitles[1] = findViewById(R.id.tv_camera_acv);
            optionIcons[1] = findViewById(R.id.iv_camera_acv);
            optionTips[1] = findViewById(R.id.tv_camera_acv_tips);

            optionLayouts[2] = findViewById(R.id.layout_camera_cv);
            optionTitles[2] = findViewById(R.id.tv_camera_cv);
            optionIcons[2] = findViewById(R.id.iv_camera_cv);
            optionTips[2] = findViewById(R.id.tv_camera_cv_tips);

            optionLayouts[3] = findViewById(R.id.layout_camera_tonv);
            optionTitles[3] = findViewById(R.id.tv_camera_tonv);
            optionIcons[3] = findViewById(R.id.iv_camera_tonv);
            optionTips[3] = findViewById(R.id.tv_camera_tonv_tips);

            // Only the fourth camera option gets its listener here; slots 0 to 2 get theirs after
            // the branch, for both sets.
            optionLayouts[3].setOnClickListener(new NavClickListener(3,this));

            // isSpecialModel hides the first camera option and view_bak, although that option
            // still receives a listener.
            if (isSpecialModel) {
                optionLayouts[0].setVisibility(View.GONE);
                findViewById(R.id.view_bak).setVisibility(View.GONE);
            }
        } else {
            optionLayouts[0] = findViewById(R.id.layout_auto);
            optionTitles[0] = findViewById(R.id.tv_auto);
            optionIcons[0] = findViewById(R.id.iv_auto);
            optionTips[0] = findViewById(R.id.tv_auto_tips);

            optionLayouts[1] = findViewById(R.id.layout_on);
            optionTitles[1] = findViewById(R.id.tv_on);
            optionIcons[1] = findViewById(R.id.iv_on);
            optionTips[1] = findViewById(R.id.tv_on_tips);

            optionLayouts[2] = findViewById(R.id.layout_off);
            optionTitles[2] = findViewById(R.id.tv_off);
            optionIcons[2] = findViewById(R.id.iv_off);
            optionTips[2] = findViewById(R.id.tv_off_tips);
        }
        optionLayouts[0].setOnClickListener(new NavClickListener(3,this));
        optionLayouts[1].setOnClickListener(new NavClickListener(3,this));
        optionLayouts[2].setOnClickListener(new NavClickListener(3,this));
    }

    @Override
    public final void initData() {
        super.initData();
        // Without a device or its info there is nothing to show, so the page closes.
        if (deviceDigest == null) {
            finish();
            return;
        }
        if (deviceDigest.getDevice_info() == null) {
            finish();
            return;
        }

        // Every active slot is reset to the plain colours with its check icon hidden before one
        // slot is highlighted.
        int max = hasValidModel ? 4 : 3;
        for (int i = 0; i<max; i++) {
            optionTitles[i].setTextColor(getResources().getColor(R.color.c_111));
            optionTips[i].setTextColor(getResources().getColor(R.color.c_444));
            optionIcons[i].setVisibility(View.GONE);
        }
        int mode;
        if (hasValidModel) {
            mode = deviceDigest.getDevice_info().getNightVisionMode();
        } else {
            // vision_state maps to slots this way: 0 goes to slot 2 (off), 2 goes to slot 1 (on),
            // and anything else goes to slot 0 (auto). For example, the 1 stored after an auto
            // click highlights slot 0.
            int visionState = deviceDigest.getDevice_info().getVision_state();
            mode = 0;
            if (visionState == 0) {
                mode = 2;
            } else if (visionState == 2) {
                mode = 1;
            }
        }
        optionTitles[mode].setTextColor(getResources().getColor(R.color.color_theme));
        optionTips[mode].setTextColor(getResources().getColor(R.color.color_theme));
        optionIcons[mode].setVisibility(View.VISIBLE);
    }

    @Override
    public final void beforeSensorSetup() {
        doorbellLayout.setVisibility(hasValidModel ? View.GONE : View.VISIBLE);
        cameraLayout.setVisibility(hasValidModel ? View.VISIBLE : View.GONE);
        cameraTipsIcon.setVisibility(View.VISIBLE);
        doorbellTips.setVisibility(View.GONE);
    }

    @Override
    public final void onDeviceReady() {
        // Redraws now if the presenter is resumed; otherwise the redraw waits for onResume.
        if (((BaseCameraPlayer) presenter).resumed) {
            initData();
        } else {
            pendingReload = true;
        }
    }

    @Override
    public final void onNightVisionSet(boolean success) {
        AppManager.hideLoading();
        // On success the mode is written to the field that matches the option set, saved locally,
        // redrawn and reported with RESULT_OK. On failure the highlight is left alone, so the
        // previous mode stays shown.
        if (success) {
            if (hasValidModel) {
                deviceDigest.getDevice_info().setNightVisionMode(selectedMode);
            } else {
                deviceDigest.getDevice_info().setVision_state(selectedMode);
            }
            DeviceManager2.getInstance().saveDeviceList(false);
            initData();
            setResult(RESULT_OK);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Three-option values are auto 1, on 2 and off 0, the inverse of the mapping in initData;
        // camera options send their slot index.
        if (id == R.id.layout_auto) {
            AppManager.showLoading(this);
            selectedMode = 1;
        } else if (id == R.id.layout_on) {
            AppManager.showLoading(this);
            selectedMode = 2;
        } else if (id == R.id.layout_off) {
            selectedMode = 0;
        } else if (id == R.id.layout_camera_bw) {
            selectedMode = 0;
        } else if (id == R.id.layout_camera_acv) {
            selectedMode = 1;
        } else if (id == R.id.layout_camera_cv) {
            selectedMode = 2;
        } else if (id == R.id.layout_camera_tonv) {
            selectedMode = 3;
        }

        // The same hasValidModel flag that built the options decides whether the value goes to
        // setNightVisionMode or setVisionState.
        AppManager.showLoading(this);
        if (hasValidModel) {
            ((BaseCameraPlayer) presenter).setNightVisionMode(selectedMode);
        } else {
            ((BaseCameraPlayer) presenter).setVisionState(selectedMode);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs a redraw that onDeviceReady put off.
        if (pendingReload) {
            pendingReload = false;
            initData();
        }
    }
}
