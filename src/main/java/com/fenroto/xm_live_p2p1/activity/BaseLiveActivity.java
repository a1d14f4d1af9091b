/*
 * Base screen for one camera: it resolves the device from the "key_camera_sn" intent extra through
 * DeviceManager2 and copies the resulting digest into presenter.device, so both sides use the same
 * record. It registers an accelerometer listener in initData and a connectivity listener in
 * initView, and releases both in onDestroy. Almost every PlayerHost callback is an empty hook for
 * subclasses. The ones with bodies handle reconnect after a failed setup, a missing device and a
 * status payload. ensureDeviceDigest and isDeviceMissing retry the lookup when parseIntent found
 * nothing.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.TypedValue;

import com.fenroto.android.CommandHandler;
import com.fenroto.android.ConnectivityListener;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.ScreenHelper;
import com.fenroto.android.Logger;
import com.fenroto.android.DeviceApi;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.PlayerHost;
import com.fenroto.android.PresenterFactory;
import com.fenroto.android.SensorListener;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.SensorHolder;
import com.fenroto.android.ResourceMapper;
import com.fenroto.android.ActionRunnable;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspDevVersionV1;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLiveActivity extends MVPActivity<CameraPresenter>
        implements PlayerHost {
    /**
     * Holds the accelerometer registration made in initData. It is assigned even when the sensor
     * lookup threw, so its manager or listener may be null, and onDestroy checks both before
     * unregistering.
     */
    public SensorHolder sensorTracker;
    /**
     * True only when a digest was found and ResourceMapper does not classify its model as a
     * doorbell. It stays false for an unknown SN.
     */
    public boolean hasValidModel;
    public String cameraSn;
    public DeviceDigest deviceDigest;
    public boolean isSpecialModel;
    public boolean isSyncing;
    /**
     * A subclass sets this when the device becomes ready while no setup failure is reported.
     * BatterySettingActivity clears it in onResume and reruns initData there.
     */
    public boolean pendingReload;
    public final CommandHandler cmdHandler = new CommandHandler(2, this);
    /**
     * Registered with DeviceManager2 in initView and removed in onDestroy. Both steps must stay
     * paired so the manager does not keep a finished activity.
     */
    public final ConnectivityListener deviceListener = new ConnectivityListener(this, 0);


    @Override
    public void onLiveStarted() {
    }


    @Override
    public void setVoiceLevel(int val) {
    }

    /**
     * Runs beforeSensorSetup first so subclasses can act before registration, then builds and
     * stores the SensorHolder, then posts an ActionRunnable on the presenter's handler one second
     * later. Subclasses call super.initData() before their own steps, and onReconnect calls this
     * again after a failed setup.
     */
    @Override
    public void initData() {
        beforeSensorSetup();// 注册传感器前的回调
        SensorHolder holder = new SensorHolder();// 传感器包装
        holder.mode = 2;
        try {
            // Any exception here is printed and swallowed, which leaves holder.manager or
            // holder.listener null.
            SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
            holder.manager = manager;
            if (manager != null) {
                Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                // Hardware without an accelerometer gets no listener, so holder.listener stays
                // null.
                if (sensor != null) {
                    SensorListener listener = new SensorListener(holder);
                    holder.listener = listener;
                    manager.registerListener(
                            listener,
                            sensor,
                            2// SENSOR_DELAY_UI
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sensorTracker = holder;
        presenter.handler.postDelayed(new ActionRunnable(5, this), 1000);// 1000ms后执行
    }


    @Override
    public void onVideoProgress(int progress) {
    }

    @Override
    public void parseIntent(Intent intent) {
        cameraSn = intent.getStringExtra("key_camera_sn");// 摄像头设备SN
        Logger.log("key_camera_sn:" + cameraSn);
        // The digest is null when DeviceManager2 has no entry for this SN, including when the extra
        // is absent.
        deviceDigest = DeviceManager2.getInstance().findDigestBySn(cameraSn);// 设备摘要
        presenter.device = deviceDigest;
        hasValidModel = deviceDigest != null &&
                !ResourceMapper.isDoorbellModel(deviceDigest.getDevice_model());
        // When deviceDigest is null, the getter throws and the empty catch leaves isSpecialModel
        // at its previous value, which is false on a fresh activity. Example: model "LSC11" sets
        // it true whatever the product id.
        try {
            String model = deviceDigest.getDevice_model();
            String product = deviceDigest.getProductId();
            isSpecialModel = "LSC11".equals(model) ||
                    "VHOGAEWYJO".equals(product);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void initView() {
        DeviceManager2 manager = DeviceManager2.getInstance();
        // The contains check keeps the manager's listener list free of duplicates if initView runs
        // more than once.
        if (deviceListener != null && !manager.listeners.contains(deviceListener)) {
            manager.listeners.add(deviceListener);
        }
    }

    @Override
    public void onMirrorResult(boolean success) {
    }

    @Override
    public void onMotionResult(boolean success) {
    }

    @Override
    public void onAudioResult(boolean success) {
    }

    @Override
    public void onRecordStopped() {

    }

    @Override
    public void onSpeakResult(boolean success) {
    }

    @Override
    public void onSoundResult(boolean success) {
    }

    /**
     * Resolves a theme attribute and follows references. The returned resourceId is 0 when the
     * attribute is absent or does not point to a resource.
     */
    public final int getThemeResourceId(int attr) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public void onPlaybackResult(boolean force) {
    }

    /**
     * Lazy lookup for when parseIntent ran before DeviceManager2 had the device. It also keeps
     * presenter.device in step with the activity's copy.
     */
    public final DeviceDigest ensureDeviceDigest() {
        if (deviceDigest == null) {
            deviceDigest = DeviceManager2.getInstance().findDigestBySn(cameraSn);
            presenter.device = deviceDigest;
        }
        return deviceDigest;
    }

    @Override
    public void onLightResult(boolean success) {
    }


    @Override
    public BaseCameraPlayer createPresenter() {
        return new PresenterFactory(this, new KeyedCallbackMap(0), 1);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Final, so every subclass reacts the same way: it shows a toast and then closes the activity.
     */
    @Override
    public final void onDeviceMissing() {
        ToastUtil.show(R.string.text_dev_no_found);
        finish();
    }

    public void beforeSensorSetup() {
    }

    @Override
    public void onLedResult(boolean on) {
    }

    /**
     * Uses the same lazy lookup as ensureDeviceDigest, but reports true when the SN still has no
     * digest after the retry.
     */
    public final boolean isDeviceMissing() {
        if (deviceDigest == null) {
            deviceDigest = DeviceManager2.getInstance().findDigestBySn(cameraSn);
            presenter.device = deviceDigest;
        }
        return deviceDigest == null;
    }

    /**
     * A null or empty list counts as up to date. Example: items with isLatest true then false
     * return false at the second item.
     */
    public boolean allOtaLatest(List<XMRspDevVersionV1.OtaListDTO> list) {
        if (list != null) {
            for (XMRspDevVersionV1.OtaListDTO item : list) {
                if (!item.isLatest()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onAlarmResult(boolean success) {
    }

    /**
     * Levels up to 2 proceed; higher share levels and a missing digest skip the query. It queries
     * the device itself and, when its list is non-empty, only the first entry, and both replies go
     * to AvatarCallback code 3.
     */
    public final void loadShareInfo() {
        if (deviceDigest == null) {
            return;
        }
        if (deviceDigest.getShare_level() > 2) {
            return;
        }
        DeviceApi.queryShareInfo(deviceDigest.getDevice_sn(),
                new AvatarCallback(3, this));
        if (deviceDigest.getList() != null && deviceDigest.getList().size() > 0) {
            DeviceApi.queryShareInfo(deviceDigest.getList().get(0).getDevice_sn(),
                    new AvatarCallback(3, this));
        }
    }

    public void onStateChanged(boolean s) {
    }

    public void onProgressChanged(int a) {
    }

    @Override
    public void onVideoModeChanged(boolean m) {
    }

    @Override
    public void onRecordResult(boolean i) {
    }


    @Override
    public void onTimeUpdate(long time) {
    }

    @Override
    public void onVideoQualityResult(boolean s) {
    }

    @Override
    public void onNightVisionResult(boolean s) {
    }

    @Override
    public void onSnapshotResult(boolean i) {
    }


    @Override
    public void onSettingResult(int i, boolean s, JSONObject jSONObject) {
    }

    @Override
    public void onPowerResult(boolean success) {
    }

    @Override
    public void onLoadingChanged(boolean show) {
    }

    @Override
    public void setSignalBit(String pan) {
    }

    @Override
    public void onMuteResult(boolean mute) {
    }

    @Override
    public void onVideoTimeResult(boolean m) {
    }

    @Override
    public void showTalkFailDialog() {
    }


    /**
     * Always hides the loading indicator. initData reruns only when the presenter reports a failed
     * setup, and the failure toast is then skipped for any class whose fully qualified name
     * contains "LiveActivity", so BatterySettingActivity still shows it.
     */
    @Override
    public void onReconnect() {
        ScreenHelper.dismissLoading();
        if (presenter.setupFailed) {
            initData();
            if (getClass().getName().contains("LiveActivity")) {
                return;
            }
            ToastUtil.show(R.string.text_setup_fail);
        }
    }

    @Override
    public void onLockResult(boolean s) {
    }

    @Override
    public void onPrivacyResult(boolean success) {
    }

    public void onDeviceReady() {
    }

    @Override
    public void onCloseResult(boolean b) {
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the manager and sensor are released.
        super.onDestroy();
        // Detaches from DeviceManager2 before releasing the sensor. The order does not matter
        // between them, but both must happen here.
        DeviceManager2.getInstance().removeListener(deviceListener);
        if (sensorTracker != null) {
            if (sensorTracker.manager != null && sensorTracker.listener != null) {
                sensorTracker.manager.unregisterListener(sensorTracker.listener);
            }
            // Dropping the manager reference means the holder no longer points at the system
            // service after destruction.
            sensorTracker.manager = null;
        }

    }

    @Override
    public void onPlayResult(boolean b) {
    }

    @Override
    public void showTopSnackBar() {
    }


    @Override
    public void onSpeakerResult(boolean s) {
    }


    @Override
    public void updateRecordState(int i, int j, String k, boolean b) {
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onWorkModeResult(boolean r) {

    }


    @Override
    public void onCaptureResult(boolean r) {

    }

    /**
     * Acts only on successful results that carry a "payload" object. A payload status of -6 shows
     * the text_device_unline toast and hides loading; other statuses do nothing, and malformed
     * JSON is only printed.
     */
    @Override
    public final void onStatusPayload(boolean r, JSONObject json) {
        if (!r) {
            return;
        }
        if (json.has("payload")) {
            try {
                JSONObject jb = json.getJSONObject("payload");
                if (jb.has("status") && jb.getInt("status") == -6) {
                    ToastUtil.show(R.string.text_device_unline);
                    ScreenHelper.dismissLoading();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onNightModeChanged(boolean r) {

    }


    @Override
    public void onPlayError(int i) {

    }

    @Override
    public void onP2PClosed() {

    }
}
