/*
 * Drives a device firmware update screen. It resolves the device from the intent's serial number,
 * asks the device through DeviceControl to check for and run an update, and switches among four
 * layouts according to updateState. setUpdateState is the single place that changes that state: it
 * starts or stops the ProgressHelper's handler messages, arms or clears timeoutRunnable on
 * mainHandler, and once success is reached it latches updateRequested so no later state can
 * replace it. Device replies arrive through callbackListener, which is registered only between
 * onResume and onPause. Progress ticks reach progressCallback through the helper's listener, and
 * each state change and lifecycle step is written to the OTA log.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.AppManager;
import com.fenroto.android.CalendarChangeListener;
import com.fenroto.android.Cancelable;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.DialogDismissListener;
import com.fenroto.android.DispatchRunnable2;
import com.fenroto.android.EventBus;
import com.fenroto.android.FileUtils;
import com.fenroto.android.LoadCallback;
import com.fenroto.android.Logger;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.ProgressHandler;
import com.fenroto.android.ProgressHelper;
import com.fenroto.android.ResourceMapper;
import com.fenroto.android.StateListener;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.xm.xm_log_lib.LogFileManager;

import java.util.List;

public class FirmwareOTAUpdateActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * State codes kept in updateState are 0 idle, 1 update running, 2 succeeded, 3 failed and 4
     * firmware downloading; the end of setUpdateState picks the layout for each.
     */
    public static final int DEFAULT_STATE = 0;
    private static final int STATE_OTA_DOWN = 4;
    private static final int STATE_OTA_START = 1;
    private static final int STATE_OTA_SUCCESS = 2;
    private static final int STATE_OTA_FAILED = 3;

    /**
     * Animates the update progress bar; the constructor configures it once, and setUpdateState and
     * onResume retune it.
     */
    public final ProgressHelper progressHelper;
    /**
     * Main-thread handler used only to post and remove timeoutRunnable.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DeviceDigest deviceDigest;
    public View layoutMain, layoutUpdating, layoutSucceed, layoutFail;
    public ImageView deviceTypeIcon;
    public TextView tvVersionNow, tvVersionNew, tvFailTips, tvUpdating;
    public TextView tvVersionSNew, tvVersionSNow;
    public GifView gifView;
    public int firmwareType;

    public TextView updateTips1, updateTips2;
    public int updateState = DEFAULT_STATE;
    /**
     * Current subscription from FileUtils.subscribe; it is cancelled before each new subscription
     * so only one stays live.
     */
    public Cancelable loadTask;
    /**
     * Set by onPause and cleared by the next onResume, which uses it to refresh only on a return
     * from the background.
     */
    public boolean wasPaused;
    public boolean hasPendingUpdate;
    public List pendingItems;
    /**
     * Latched true on success; from then on setUpdateState returns early, so the success layout
     * cannot be replaced.
     */
    public boolean updateRequested = false;
    public boolean isLoading = true;
    public boolean isInitialized;
    /**
     * Posted on mainHandler with an 8 minute delay when an update starts and a 30 second delay
     * when downloading; it is removed on the other states and in onDestroy.
     */
    public final DispatchRunnable2 timeoutRunnable = new DispatchRunnable2(11,this);

    /**
     * Gives the progress helper a handler on the main looper using message code 1; duration 240000
     * and interval 1000 share one unit, and starting an update later replaces the interval with
     * duration / 100, which is 2400.
     */
    public FirmwareOTAUpdateActivity() {
        ProgressHelper helper = new ProgressHelper();
        helper.handler = new ProgressHandler(helper, Looper.getMainLooper(), 1);
        helper.maxProgress = 100;
        helper.duration = 240000;
        helper.interval = 1000;
        helper.mode = 1;
        helper.step = 0;
        helper.tag = "OtaProgressHelper";
        progressHelper = helper;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_firmware_update;
    }

    @Override
    public final void initView() {
        setTransparentTitleBar();
        setCenterTitle(R.string.text_firmware_update);

        layoutMain = findViewById(R.id.layout_main);
        layoutUpdating = findViewById(R.id.layout_updating);
        layoutSucceed = findViewById(R.id.layout_succeed);
        layoutFail = findViewById(R.id.layout_fail);
        deviceTypeIcon = findViewById(R.id.tv_device_type);
        tvVersionNow = findViewById(R.id.tv_version_now);
        tvVersionNew = findViewById(R.id.tv_version_new);
        tvFailTips = findViewById(R.id.tv_fail_tips);
        tvUpdating = findViewById(R.id.tv_updating);
        tvVersionSNew = findViewById(R.id.tv_version_s_new);
        tvVersionSNow = findViewById(R.id.tv_version_s_now);
        gifView = findViewById(R.id.gif_view);
        updateTips1 = findViewById(R.id.tv_update_tips1);
        updateTips2 = findViewById(R.id.tv_update_tips2);
        findViewById(R.id.bt_update).setOnClickListener(this);
        findViewById(R.id.tv_retry).setOnClickListener(this);
    }

    @Override
    public final void initData() {
        LogFileManager.get().putOtaLog("int the ota page");
        LogFileManager.get().putOtaLog("initState:0：默认状态  1:升级中  2：升级成功  3：升级失败  4：下载固件中");
        // The listener is attached before the first setUpdateState so progress ticks have a target
        // from the start.
        progressHelper.listener = progressCallback;
        setUpdateState(DEFAULT_STATE);

        // Without a device nothing is loaded and the device icon keeps its layout default, but the
        // tips text is still set below.
        if (deviceDigest != null) {
            String deviceSN = deviceDigest.getDevice_sn();
            if (loadTask != null) loadTask.cancel();
            AppManager.showLoading(this);
            isLoading = true;
            loadTask = FileUtils.subscribe(deviceSN, new LoadCallback(this, 1));
            deviceTypeIcon.setImageResource(
                    ResourceMapper.deviceIcon(deviceDigest.getDevice_model()));
        }
        // firmwareType 1, the default from parseIntent, selects the general tips and any other
        // value selects the alternative tips; both tip views get the same text.
        updateTips1.setText(firmwareType == 1 ? R.string.text_firmware_update_tips
                : R.string.text_firmware_update_tips_dingdong);
        updateTips2.setText(firmwareType == 1 ? R.string.text_firmware_update_tips
                : R.string.text_firmware_update_tips_dingdong);
        LogFileManager.get().setLogOta(true);
    }

    @Override
    public final void parseIntent(Intent intent) {
        // An empty or missing serial leaves deviceDigest null, which onClick handles by retrying
        // the lookup.
        String deviceSN = intent.getStringExtra("key_sn");
        if (!TextUtils.isEmpty(deviceSN)) {
            deviceDigest = DeviceManager2.getInstance().findDigestBySn(deviceSN);
        }
        firmwareType = intent.getIntExtra("type", 1);
    }

    public final void setUpdateState(int state) {
        Logger.flush();
        LogFileManager.get().putOtaLog("initState:" + state);
        // The state is logged before this check, so calls made after success still appear in the
        // log even though they change nothing.
        if (updateRequested) {
            return;
        }
        updateState = state;
        if (updateState == STATE_OTA_START) {
            progressHelper.log("startProgress:");
            // Progress restarts from -1, and maxProgress caps the bar at 49 in mode 1 (the
            // constructor's mode) or 24 otherwise; onResume later raises it to 99.
            progressHelper.progress = -1;
            if (progressHelper.mode == 1) {
                progressHelper.maxProgress = 49;
            } else {
                progressHelper.maxProgress = 24;
            }
            progressHelper.interval = progressHelper.duration / 100;
            Handler handler = progressHelper.handler;
            // Removing any pending message 1 before sending it keeps a single tick chain running
            // even if the start state is set twice.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            // The timeout is measured again from this start: 480000 ms, which is 8 minutes.
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.postDelayed(timeoutRunnable,480_000L);
            if (gifView != null && gifView.j) {
                gifView.c();
                Logger.flush();
            }
            AppManager.hideLoading();
        }else  if (state == STATE_OTA_DOWN){
            setResult(RESULT_OK);
            mainHandler.postDelayed(timeoutRunnable,30_000L);
        }
        else {
            Handler handler = progressHelper.handler;
            handler.removeMessages(1);
            handler.removeMessages(2);
            AppManager.hideLoading();
            mainHandler.removeCallbacks(timeoutRunnable);
            if (gifView!=null){
                gifView.b();
            }
        }
        // Runs after the branch above has already stopped progress. wakeKey stays null if any step
        // of the extend and platform chain throws, and the watch command is sent anyway.
        if (state == STATE_OTA_SUCCESS) {
            String wakeKey = null;
            try {
                wakeKey = deviceDigest.getDeviceExtend().getPlatform().getWake_key();
            } catch (Exception ignored) {
            }
            DeviceControl mqtt = DeviceControl.getInstance();
            mqtt.sendWatchDevice(1,
                    mqtt.nextSeq(), deviceDigest.getProductId(),
                    deviceDigest.getDevice_sn(), wakeKey);
            Handler handler = progressHelper.handler;
            handler.removeMessages(1);
            handler.removeMessages(2);
            updateRequested = true;
        }

        LogFileManager.get().putOtaLog("initState mUpdateState:" + updateState);
        // State 4 shares the main layout with state 0, so downloading shows the idle screen.
        layoutMain.setVisibility(updateState == DEFAULT_STATE || updateState == STATE_OTA_DOWN ? View.VISIBLE : View.GONE);
        layoutUpdating.setVisibility(updateState == STATE_OTA_START ? View.VISIBLE : View.GONE);
        layoutSucceed.setVisibility(updateState == STATE_OTA_SUCCESS ? View.VISIBLE : View.GONE);
        layoutFail.setVisibility(updateState  == STATE_OTA_FAILED ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ((id == R.id.bt_update || id == R.id.tv_retry)) {
            // With no device yet, the lookup is retried from the intent and a device list reload
            // is requested; the update itself does not start on this tap.
            if (deviceDigest == null) {
                String deviceSN = getIntent().getStringExtra("key_sn");
                if (!TextUtils.isEmpty(deviceSN)) {
                    deviceDigest = DeviceManager2.getInstance().findDigestBySn(deviceSN);
                }
                firmwareType = getIntent().getIntExtra("type", 1);
                EventBus.getInstance().post("bus_device_list_load");
                return;
            }
            // Only devices whose type is not 0 get a battery check. A reading of 19 shows the low
            // battery sheet and stops; 20 or more goes ahead.
            if (deviceDigest.getDevice_type() != 0) {
                long battery = deviceDigest.getDevice_info().getBattery();
                if (battery < 20) {
                    String[] items = new String[]{"OK"};
                    int[] dialogColors = new int[]{getResources().getColor(R.color.color_theme)};
                    String message = getString(R.string.text_doorbell_battery_tips);
                    DialogBuilder builder = new DialogBuilder();
                    builder.message = message;
                    builder.title = getString(R.string.text_low_battery);
                    builder.items = items;
                    builder.itemColors = dialogColors;
                    ActionSheetDialog dialog = builder.build(this);
                    dialog.listener = new DialogDismissListener(dialog, 0);
                    dialog.show();
                    return;
                }
            }
            // Resetting to idle first brings back the main layout, which matters when retrying
            // from the failure layout.
            setUpdateState(DEFAULT_STATE);
            DeviceControl mqtt = DeviceControl.getInstance();
            String productId = deviceDigest.getProductId();
            String deviceSN = deviceDigest.getDevice_sn();
            String wakeKey;
            try {
                wakeKey = deviceDigest.getDeviceExtend().getPlatform().getWake_key();
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the success path, a failed wake key lookup here falls back to an empty
                // string before the check request is sent.
                wakeKey = "";
            }
            mqtt.sendCheckOta(productId, deviceSN, wakeKey);
            AppManager.showLoadingMessage(this, getString(R.string.text_connect_device));
            LogFileManager.get().putOtaLog("start ota");
        }
    }

    /**
     * Added to DeviceControl in onResume and removed in onPause, so device replies reach the page
     * only while it is in the foreground.
     */
    public final StateListener callbackListener = new StateListener(this);

    public final CalendarChangeListener progressCallback = new CalendarChangeListener(12, this);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout keeps it from running after the page is destroyed.
        mainHandler.removeCallbacks(timeoutRunnable);
        LogFileManager.get().putOtaLog("Leave ota page");
        LogFileManager.get().setLogOta(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        wasPaused = true;
        DeviceControl.getInstance().removeListener(callbackListener);
        LogFileManager.get().putOtaLog("page onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        DeviceControl.getInstance().addListener(callbackListener);
        // Only a return from the background during a running update triggers a refresh:
        // maxProgress goes to 99 and the device status is subscribed again.
        if (wasPaused) {
            wasPaused = false;
            if (updateState != STATE_OTA_START) {
                return;
            }
            progressHelper.maxProgress = 99;
            progressHelper.log("setMaxProgress:99");
            String deviceSN = deviceDigest.getDevice_sn();
            if (loadTask != null) loadTask.cancel();
            AppManager.showLoading(this);
            isLoading = true;
            loadTask = FileUtils.subscribe(deviceSN, new LoadCallback(this, 0));
        }
        LogFileManager.get().putOtaLog("page onResume");
    }

}
