/*
 * Shows and edits a camera's video settings: night-vision label, OSD logo watermark, HDR and
 * 180-degree rotation, plus links to the night-vision and viewpoint sub-screens. initData binds
 * the switches to the cached device info in deviceDigest, or finishes the screen when that info is
 * absent. Each on...Set callback commits the change to the cache on success, persists it through
 * DeviceManager2, and then reruns initData, so a failed request redraws the old value.
 * beforeSensorSetup picks which rows exist for hasValidModel models, and pendingReload defers
 * initData to onResume when the device becomes ready while the presenter is not resumed.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.AppManager;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.CheckedChangeListener;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.MirrorSwitchListener;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.SettingsPresenter;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;

public class CameraVideoSettingsActivity extends BaseLiveActivity implements View.OnClickListener {

    public TextView nightVisionText;
    public SwitchButton logoSwitch;
    public SwitchButton hdrSwitch;
    public View hiddenSpacerView;
    public View viewpointView;
    public SwitchButton rotateSwitch;
    public LinearLayout hdrLayout;
    public LinearLayout rotate180Layout;
    /**
     * Loaded from osd_logo in initData; on success onOsdLogoSet stores whatever this field holds
     * into the cache. The switch shows on only when the value is 2.
     */
    public int osdLogo;
    /**
     * Loaded from the HDR state in initData; on success onHdrStateSet stores this field into the
     * cache. The switch shows on only when the value is 1.
     */
    public int hdrState;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_video_settings;
    }

    @Override
    public final void initView() {
        super.initView();
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setStatusBarColor(Color.TRANSPARENT);
        setCenterTitle(R.string.text_video_settings);
        nightVisionText = findViewById(R.id.tv_night_vision);
        logoSwitch = findViewById(R.id.sb_logo_water);
        hdrSwitch = findViewById(R.id.sb_hdr);
        hiddenSpacerView = findViewById(R.id.view_bak3);
        hdrLayout = findViewById(R.id.layout_hdr);
        rotateSwitch = findViewById(R.id.sb_rotate);
        rotate180Layout = findViewById(R.id.layout_rotate_180);
        findViewById(R.id.layout_night_vision).setOnClickListener(new ClickAction3(8, this));
        findViewById(R.id.layout_recording_quality).setOnClickListener(new ClickAction3(8, this));
        findViewById(R.id.layout_record_length).setOnClickListener(new ClickAction3(8, this));
        viewpointView = findViewById(R.id.layout_viewpoint);
        viewpointView.setOnClickListener(new ClickAction3(8, this));
        // These two rows receive click listeners above but are hidden here together with the first
        // two spacer views.
        findViewById(R.id.layout_recording_quality).setVisibility(View.GONE);
        findViewById(R.id.view_bak1).setVisibility(View.GONE);
        findViewById(R.id.view_bak2).setVisibility(View.GONE);
        findViewById(R.id.layout_record_length).setVisibility(View.GONE);
    }

    @Override
    public final void initData() {
        super.initData();
        // Without cached device info there is nothing to show, so the screen closes.
        if (deviceDigest != null && deviceDigest.getDevice_info() != null) {
            logoSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
            hdrSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
            rotateSwitch.setOnCheckedChangeListener(new MirrorSwitchListener(this, 0));
            // The mirror listener is already attached, so the null tag during setChecked and the
            // tag 1 afterwards distinguish this programmatic change from a user toggle.
            rotateSwitch.setTag(null);
            // Mirror mode 3 is shown as rotated; any other value shows the switch off.
            rotateSwitch.setChecked(deviceDigest.getDevice_info().getMirrorMode() == 3);
            rotateSwitch.setTag(1);
            updateNightVisionText();
            osdLogo = deviceDigest.getDevice_info().getOsd_logo();
            // Unlike the rotate switch, the logo and HDR tags hold the raw cached integer rather
            // than null or 1.
            logoSwitch.setTag(osdLogo);
            logoSwitch.setChecked(osdLogo == 2);
            hdrState = deviceDigest.getDevice_info().getHigh_dyna_range_state();
            hdrSwitch.setTag(deviceDigest.getDevice_info().getHigh_dyna_range_state());
            hdrSwitch.setChecked(deviceDigest.getDevice_info().getHigh_dyna_range_state() == 1);
        } else {
            finish();
        }
    }

    @Override
    public final void beforeSensorSetup() {
        // hasValidModel models show only the rotate row; other models show the viewpoint, HDR and
        // spacer rows and hide the rotate row.
        viewpointView.setVisibility(hasValidModel ? View.GONE : View.VISIBLE);
        hdrLayout.setVisibility(hasValidModel ? View.GONE : View.VISIBLE);
        hiddenSpacerView.setVisibility(hasValidModel ? View.GONE : View.VISIBLE);
        rotate180Layout.setVisibility(!hasValidModel ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onMirrorModeSet(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            // Flips between the two mirror values: 0 becomes 3 and anything else becomes 0.
            int mirror = deviceDigest.getDevice_info().getMirrorMode() == 0 ? 3 : 0;
            deviceDigest.getDevice_info().setMirrorMode(mirror);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.showRes(R.string.text_time_setup_out);
        }
        // Rerunning initData after either outcome rebinds the rotate switch to the cache, so a
        // failed request turns it back.
        initData();
    }

    @Override
    public final void onOsdLogoSet(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            deviceDigest.getDevice_info().setOsd_logo(osdLogo);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.showRes(R.string.text_time_setup_out);
        }
        initData();
    }

    @Override
    public final void onHdrStateSet(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            deviceDigest.getDevice_info().setHigh_dyna_range_state(hdrState);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.showRes(R.string.text_time_setup_out);
        }
        initData();
    }

    @Override
    public final void onDeviceReady() {
        if (((BaseCameraPlayer) presenter).resumed) {
            initData();
        } else {
            pendingReload = true;
        }
    }

    @Override
    public final BaseCameraPlayer createPresenter() {
        return new SettingsPresenter(this, new KeyedCallbackMap(0), 7);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK from the night-vision screen; only the label needs re-reading
        // from the cache.
        if (resultCode == -1) {
            updateNightVisionText();
        }
    }

    // 辅助方法：更新夜视文本
    public final void updateNightVisionText() {
        // hasValidModel models read nightVisionMode (0 black and white, 1 and 2 the two colour
        // modes), others read vision_state (0 off, 1 auto, 2 on). Any other value leaves the
        // previous text in place.
        if (hasValidModel) {
            if (deviceDigest.getDevice_info().getNightVisionMode() == 0) {
                nightVisionText.setText(R.string.text_camera_bw);
            } else if (deviceDigest.getDevice_info().getNightVisionMode() == 1) {
                nightVisionText.setText(R.string.text_camera_acv);
            } else if (deviceDigest.getDevice_info().getNightVisionMode() == 2) {
                nightVisionText.setText(R.string.text_camera_cv);
            }
        } else {
            if (deviceDigest.getDevice_info().getVision_state() == 0) {
                nightVisionText.setText(R.string.text_off);
            } else if (deviceDigest.getDevice_info().getVision_state() == 1) {
                nightVisionText.setText(R.string.text_auto);
            } else if (deviceDigest.getDevice_info().getVision_state() == 2) {
                nightVisionText.setText(R.string.text_on);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_night_vision) {
            Intent intent = new Intent(CameraVideoSettingsActivity.this, NightVisionActivity.class);
            intent.putExtra("key_camera_sn", cameraSn);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.layout_recording_quality) {
            Intent intent = new Intent(CameraVideoSettingsActivity.this, RecordQualityActivity.class);
            intent.putExtra("key_camera_sn", cameraSn);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_record_length) {
            Intent intent = new Intent(CameraVideoSettingsActivity.this, RecordLengthActivity.class);
            intent.putExtra("key_camera_sn", cameraSn);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_viewpoint) {
            Intent intent = new Intent(CameraVideoSettingsActivity.this, ViewportActivity.class);
            intent.putExtra("key_camera_sn", cameraSn);
            startActivity(intent);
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
