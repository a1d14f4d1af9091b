/*
 * Battery work-mode screen with four mode cards (saving, default, recording, custom); it
 * highlights the mode stored in the device digest. Tapping a preset sends that mode, with fixed
 * clip length and re-trigger values, through DeviceControl's publish. The device's answer arrives
 * in onWorkModeResult. On success it commits the values into the cached WorkModeBean and saves the
 * device list; on failure it restores the stored highlight. selectedMode, clipLength and reTrigger
 * carry the pending choice between onClick, saveWorkMode and onWorkModeResult.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.activity.ServiceActivity;
import com.fenroto.android.Globals;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.ScreenHelper;
import com.fenroto.android.Logger;
import com.fenroto.android.DeviceApi;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.PresenterFactory;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.DeviceManager;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.ActionRunnable;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.view.CirclePercentView;
import com.fenroto.xm_live_p2p1.view.WaveView;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.bean.DeviceInfo;

import org.json.JSONObject;

public class BatterySettingActivity extends BaseLiveActivity implements View.OnClickListener {
    public LinearLayout
            savingLayout,// 省电
            recordingLayout,// 录制
            defaultLayout;// 默认
    public RelativeLayout
            unchangeLayout,
            changeLayout,
            customLayout;
    public TextView
            savingText,// 省电
            recordingText,// 录制
            defaultText,// 默认
            customText,
            savingTips,
            recordingTips,
            defaultTips,
            customTips;
    public WaveView waveView;// 波浪
    public ImageView
            sssIcon,
            editIcon,
            changeModeIcon,
            changeModeIconAlt;
    /**
     * These are pending values written by onClick before saveWorkMode sends them. They are copied
     * into workMode only when the device confirms.
     */
    public int
            selectedMode,//  当前模式
            clipLength,// 长度
            reTrigger;// 触发
    public CirclePercentView circlePercentView;// 圆圈
    public TextView batteryValue;// 电量值
    /**
     * Taken from the digest's device info. It stays null when initData returned early, and
     * onWorkModeResult checks for that.
     */
    public DeviceInfo.WorkModeBean workMode;// 工作模式
    public int currentMode = -1;

    /**
     * Returns after the base setup when no digest is known. Otherwise it posts an ActionRunnable
     * on the title bar after 30 ms and highlights the stored mode. A missing WorkModeBean leaves
     * the cards in their layout default.
     */
    @Override
    public final void initData() {
        super.initData();
        if (deviceDigest == null) {
            return;
        }
        titleBar.postDelayed(new ActionRunnable(10, this), 30);
        if (deviceDigest == null) {
            return;
        }
        workMode = deviceDigest.getDevice_info().getWorkMode();// 获取工作模式
        if (workMode == null) {
            return;
        }
        Logger.log(Globals.DEFAULT_OPTIONS.toJson(workMode));
        selectedMode = workMode.getWork_mode();// 工作模式
        updateModeViews(workMode.getWork_mode());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_battery_setting;
    }

    @Override
    public final void initView() {
        super.initView();
        circlePercentView = findViewById(R.id.circle_percent_view);// 圆圈
        batteryValue = findViewById(R.id.tv_battery_value);//  电量值
        savingLayout = findViewById(R.id.layout_saving);// 省电
        this.savingText = findViewById(R.id.tv_saving);
        this.savingTips = findViewById(R.id.tv_saving_tips);
        this.defaultLayout = findViewById(R.id.layout_default);
        this.defaultText = findViewById(R.id.tv_default);
        this.defaultTips = findViewById(R.id.tv_default_tips);

        this.recordingLayout = findViewById(R.id.layout_recording);
        this.recordingText = findViewById(R.id.tv_recording);
        this.recordingTips = findViewById(R.id.tv_recording_tips);
        this.sssIcon = findViewById(R.id.iv_sss);
        this.waveView = findViewById(R.id.wave_view);
        this.changeLayout = findViewById(R.id.layout_change);
        this.unchangeLayout = findViewById(R.id.layout_un_change);
        this.customLayout = findViewById(R.id.layout_custom);
        this.customText = findViewById(R.id.tv_custom);
        this.customTips = findViewById(R.id.tv_custom_tips);
        this.editIcon = findViewById(R.id.iv_edit);
        LinearLayout
                layout_battery_doorbell = findViewById(R.id.layout_battery_doorbell);
        this.changeModeIcon = findViewById(R.id.iv_change_mode);
        this.changeModeIconAlt = findViewById(R.id.iv_change_mode2);
        savingLayout.setOnClickListener(new ClickAction3(4, this));
        defaultLayout.setOnClickListener(new ClickAction3(4, this));
        recordingLayout.setOnClickListener(new ClickAction3(4, this));
        customLayout.setOnClickListener(new ClickAction3(4, this));
        editIcon.setOnClickListener(new ClickAction3(4, this));
        setTransparentTitleBar();
        setCenterTitle(R.string.text_battery_setting);
    }

    @Override
    public final CameraPresenter createPresenter() {
        return new PresenterFactory(this, new KeyedCallbackMap(0), 3);
    }

    /**
     * Card styling pair: the normal style uses a white rounded background with dark text, and
     * applySelectedStyle uses a theme-stroked background with theme-coloured name and tips.
     */
    public final void applyNormalStyle(View v, TextView tvName, TextView tvTips) {
        v.setBackgroundResource(R.drawable.bg_white_r10);
        tvName.setTextColor(getResources().getColor(R.color.c_111));
        tvTips.setTextColor(getResources().getColor(R.color.c_444));
    }

    public final void applySelectedStyle(View v, TextView tvName, TextView tvTips) {
        v.setBackgroundResource(R.drawable.bg_theme_stroke_r10);
        tvName.setTextColor(getResources().getColor(R.color.color_theme));
        tvTips.setTextColor(getResources().getColor(R.color.color_theme));
    }

    /**
     * The new card is highlighted and loading is shown before sending, so the choice appears at
     * once. onWorkModeResult later hides the loading and re-highlights the stored mode if the
     * device refused. Nothing is sent when the presenter has no device.
     */
    public final void saveWorkMode() {
        ScreenHelper.showLoading(this);
        updateModeViews(selectedMode);
        // 下发工作模式
        CameraPresenter p = presenter;
        int mode = selectedMode;// 工作模式
        int length = clipLength;// 长度
        int retrigger = reTrigger;// 触发
        DeviceDigest dd = p.device;
        if (dd == null) {
            return;
        }
        DeviceControl control = DeviceControl.getInstance();
        String productId = dd.getProductId();
        String deviceSn = dd.getDevice_sn();
        String wakeKey = p.getWakeKey();
        JSONObject message = new JSONObject();
        JSONObject workModeJson = new JSONObject();
        JSONObject header = new JSONObject();
        try {
            header.put("productId", productId);
            header.put("sn", deviceSn);
            // The wake key goes into the header only when the presenter has a non-empty one.
            if (!TextUtils.isEmpty(wakeKey)) {
                header.put("wake_key", wakeKey);
            }
            // Example: tapping the default card sends workMode {work_mode:1, clip_length:10,
            // re_trigger:5} with the productId and sn header, published with code 10005.
            workModeJson.put("work_mode", mode);
            workModeJson.put("clip_length", length);
            workModeJson.put("re_trigger", retrigger);
            message.put("workMode", workModeJson);
            control.publish(control.mqttSetting.getPublish(), 10005, control.buildAppControl(message, header));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For modes 0 to 3, exactly one card gets the selected style and the other three are reset.
     * The edit icon is visible only for custom mode 3. Any other value changes nothing.
     */
    public final void updateModeViews(int mode) {
        if (mode == 0) {
            applySelectedStyle(savingLayout, savingText, savingTips);// 样式
            applyNormalStyle(defaultLayout, defaultText, defaultTips);
            applyNormalStyle(recordingLayout, recordingText, recordingTips);
            applyNormalStyle(customLayout, customText, customTips);
            editIcon.setVisibility(View.INVISIBLE);
        } else if (mode == 1) {
            applySelectedStyle(defaultLayout, defaultText, defaultTips);
            applyNormalStyle(savingLayout, savingText, savingTips);
            applyNormalStyle(recordingLayout, recordingText, recordingTips);
            applyNormalStyle(customLayout, customText, customTips);
            editIcon.setVisibility(View.INVISIBLE);
        } else if (mode == 2) {
            applySelectedStyle(recordingLayout, recordingText, recordingTips);// 样式
            applyNormalStyle(savingLayout, savingText, savingTips);
            applyNormalStyle(defaultLayout, defaultText, defaultTips);
            applyNormalStyle(customLayout, customText, customTips);
            editIcon.setVisibility(View.INVISIBLE);
        } else if (mode == 3) {
            applySelectedStyle(customLayout, customText, customTips);// 样式
            applyNormalStyle(recordingLayout, recordingText, recordingTips);
            applyNormalStyle(savingLayout, savingText, savingTips);
            applyNormalStyle(defaultLayout, defaultText, defaultTips);
            editIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a loaded WorkModeBean, only failures are reported. On failure workMode keeps its old
     * values, so the final redraw moves the highlight back. Example: stored 1, tapped 0 and
     * refused means card 1 is highlighted again.
     */
    @Override
    public final void onWorkModeResult(boolean success) {
        ScreenHelper.dismissLoading();
        if (workMode == null) {
            if (!success) {
                ToastUtil.show(R.string.text_time_setup_out);
            }
            return;
        }
        if (success) {
            workMode.setWork_mode(selectedMode);// 工作模式
            workMode.setClip_length(clipLength);// 长度
            workMode.setRe_trigger(reTrigger);// 触发
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        // A callback that arrives after initData returned early only shows a failure above.
        updateModeViews(workMode.getWork_mode());
    }

    @Override
    public final void onDeviceReady() {
        // A failed presenter setup reloads at once. Otherwise the reload is deferred to onResume
        // through pendingReload.
        if (presenter.setupFailed) {
            initData();
        } else {
            pendingReload = true;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after CustomRecordActivity returns RESULT_OK (-1) while custom mode is selected;
        // the request code is not compared.
        if (selectedMode == 3 && resultCode == -1) {
            initData();
        }
    }

    /**
     * Each preset sets mode, clip length and re-trigger before sending: saving 0/10/10, default
     * 1/10/5, recording 2/10/0.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_saving) {// 省电
            selectedMode = 0;
            clipLength = 10;
            reTrigger = 10;
            saveWorkMode();
        } else if (view.getId() == R.id.layout_default) {// 默认
            selectedMode = 1;
            clipLength = 10;
            reTrigger = 5;
            saveWorkMode();
        } else if (view.getId() == R.id.layout_recording) {// 录制
            selectedMode = 2;
            clipLength = 10;
            reTrigger = 0;
            saveWorkMode();
        } else if (view.getId() == R.id.layout_custom) {// 自定义
            DeviceManager manager = DeviceManager.getInstance();// 设备管理器
            DeviceDigest d = deviceDigest;
            boolean isShare = d.getShare_level() != 1;  //  是不是 分享 设备
            if (!isShare) {
                Intent intent = new Intent(this, ServiceActivity.class);// 打开 服务
                intent.putExtra("key_camera_sn", cameraSn);
                startActivity(intent);
            } else {
                DeviceApi.removeDevice(deviceDigest.getDevice_sn(), new AvatarCallback(4, this));
            }
        } else if (view.getId() == R.id.iv_edit) {
            Intent intent = new Intent(this, CustomRecordActivity.class);
            intent.putExtra("key_camera_sn", deviceDigest.getDevice_sn());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guarded because findViewById may have returned null. Both WaveView flags are cleared
        // after the base teardown.
        if (waveView != null) {
            waveView.animating = false;
            waveView.stopping = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingReload) {
            // Clearing the flag before initData makes each deferred reload run once.
            pendingReload = false;
            initData();
        }
    }
}
