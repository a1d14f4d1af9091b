/*
 * Runs a camera session for a device. connectDevice fills the shared connectParams from a
 * DeviceDigest, wakes the device over HTTP and DeviceControl, then re-schedules connectTask on
 * ConnectionManager. The page lifecycle brackets this: onResume registers dataListener and
 * resumeCallback, onPause stops recording, closes the P2P link and unregisters them, and onRelease
 * deletes the playback file and closes the record stream. The setter methods push one parameter or
 * a JSON control message through DeviceControl, and skip when no device is set. Recording and
 * snapshots use the P2PManager movie view controller and RecordManager, and a main-looper
 * PlayerHandler carries delayed reconnect, status and record-limit messages.
 */
package com.fenroto.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;

import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_live_p2p1.manager.P2PManager;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseCameraPlayer extends BasePresenter {
    
    private static final int DEFAULT_PARAM_ID = 10001;
    /**
     * Bound to the main looper, so the delayed MSG_RECONNECT, MSG_STATUS and MSG_RECORD_LIMIT
     * messages are handled on the UI thread.
     */
    public final PlayerHandler handler;
    /**
     * Zero means no recording is running; switchRecording sets it to 1 on start, and any nonzero
     * value makes its next call stop instead.
     */
    public int recordState;
    /**
     * One instance shared across connects; connectDevice overwrites its fields in place, so values
     * the device does not supply stay from the constructor or from an earlier device.
     */
    public final ConnectParams connectParams;
    public DeviceDigest device;
    /**
     * Closed and set to null by onRelease only when close succeeds.
     */
    public FileOutputStream recordOutputStream;
    public boolean p2pOpen;
    public boolean streaming;
    /** True between onResume and onPause of the page. */
    public boolean resumed;
    /**
     * onPause saves the stopped recording only when this is at least 5, and only for non-playback
     * players.
     */
    public int stopDuration;
    /**
     * A value of 1 makes onRelease delete the file at PlaybackIoManager's playbackPath.
     */
    public int fileMode;
    public boolean speakerOpen;
    public long lastActionTime;
    public long lastPingTime;
    /**
     * Reset to zero by scheduleReset.
     */
    public int reconnectCount;
    public long lastRecordTime;
    public long lastSeekTime;
    /**
     * connectDevice cancels and re-schedules this task, and closeConnection cancels it.
     */
    public final ActionRunnable connectTask;
    public final DataTask reconnectTask;
    public final StreamListener2 streamListener;
    public int recordingMode;
    public final DataCallback dataListener;
    public TextureView primaryTextureView;
    public TextureView secondaryTextureView;
    /**
     * scheduleStatusUpdate sets this to 8 before posting MSG_STATUS.
     */
    public int statusCode;
    public long lastTimestamp;
    public int cachedIndex;
    public double zoomRatio;
    /**
     * Installed as PlaybackIoManager's listener in onResume and cleared in onPause.
     */
    public final ConfigType resumeCallback;
    
    public BaseCameraPlayer(PlayerHost playerHost, KeyedCallbackMap playerConfig) {
        super(playerHost, playerConfig);

        // connectDevice replaces these starting values when the device supplies its own;
        // connectMode stays 126 unless the platform reports a nonzero p2p_connect.
        ConnectParams connectParams = new ConnectParams();
        connectParams.serialNumber = "admin";
        connectParams.password = "admin";
        connectParams.connectMode = 126;
        connectParams.productId = "";
        this.connectParams = connectParams;

        this.recordState = 0;
        this.stopDuration = 0;
        this.speakerOpen = false;
        this.reconnectCount = 0;
        this.statusCode = 0;
        this.lastActionTime = 0L;
        this.lastPingTime = 0L;
        this.lastRecordTime = 0L;
        this.lastSeekTime = 0L;

        this.connectTask = new ActionRunnable(6, this);
        this.reconnectTask = new DataTask(1, (Object) this);
        this.streamListener = new StreamListener2(this);
        this.recordingMode = 0;
        this.dataListener = new DataCallback(0, this);
        this.handler = new PlayerHandler(this, Looper.getMainLooper(), 1);
        this.resumeCallback = new ConfigType(4, this);
        // The speaker starts open unless AnimationFactory.speakerMuted is set.
        this.speakerOpen = !AnimationFactory.speakerMuted;
    }

    // Draws the first bitmap on top and the lower part of the second one below it, separated by a 45px black gap.
    public static Bitmap mergeBitmaps(Bitmap top, Bitmap bottom) {
        // Width comes from the first bitmap, and height is twice its height plus the gap; a
        // 640x360 first bitmap gives a 640x765 result.
        Bitmap result = Bitmap.createBitmap(top.getWidth(), top.getHeight() * 2 + 45, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(-16777216);
        Paint paint = new Paint();
        paint.setDither(true);
        canvas.drawBitmap(top, 0.0f, 0.0f, paint);
        Rect targetRect = new Rect();
        targetRect.top = top.getHeight() + 45;
        targetRect.right = top.getWidth();
        targetRect.bottom = top.getHeight() + targetRect.top;
        Rect sourceRect = new Rect();
        // The source is the bottom top.getHeight() rows of the second bitmap, with left at the
        // Rect default of 0. For a 480-row second bitmap and a 360-row first one, rows 120 to 480
        // are drawn into rows 405 to 765.
        sourceRect.top = bottom.getHeight() - top.getHeight();
        sourceRect.right = top.getWidth();
        sourceRect.bottom = top.getHeight() + sourceRect.top;
        canvas.drawBitmap(bottom, sourceRect, targetRect, paint);
        return result;
    }

    /**
     * Converts the primary host's current YUV frame at that host's width and height. Returns null
     * when there is no primary host or when the conversion throws.
     */
    public static Bitmap captureSnapshot() {
        AppContext movieViewController = P2PManager.getInstance().getMovieViewController();
        Context context = AppContext.context;
        TextureHost encoderStream = movieViewController.config.primaryHost;
        if (encoderStream == null) {
            return null;
        }
        try {
            return encoderStream.yuvToBitmap(context, encoderStream.width, encoderStream.height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A playback player switches audio output directly. A live player only starts the audio stream
     * and enables output when audio has not started yet. In both cases the requested state is kept
     * in speakerOpen and copied to config.speakerOn.
     */
    public final void setSpeakerOpen(boolean z) {
        logP2P("APP设置扬声器：open=" + z);
        if (this instanceof PlaybackPlayer) {
            P2PManager.getInstance().getMovieViewController().setAudioEnabled(z);
        } else if (!P2PManager.getInstance().getMovieViewController().config.audioStarted) {
            P2PManager.getInstance().getStreamComCtrl().startAudioStream();
            P2PManager.getInstance().getMovieViewController().setAudioEnabled(true);
        }
        speakerOpen = z;
        AppContext movieViewController = P2PManager.getInstance().getMovieViewController();
        boolean z2 = this.speakerOpen;
        movieViewController.config.speakerOn = z2;
    }

    public final void setSpotlightBrightness(int brightness) {
        // Clamps to 1..100 before sending, so 0 is sent as 1 and 150 as 100.
        if (brightness < 1) {
            brightness = 1;
        } else if (brightness > 100) {
            brightness = 100;
        }
        if (this.device != null) {
            DeviceControl.getInstance().sendParam(this.device.getProductId(), this.device.getDevice_sn(), getWakeKey(), 10002, "SpotlightBrightness", brightness);
        }
    }

    /**
     * Does nothing unless the page is resumed. Mode 2 is skipped when the playback cache is
     * enabled, and device type 6 is skipped. device must be non-null here; connectDevice sets it
     * before calling.
     */
    public final void setWatchMode(int mode, String productId, String serialNumber, String wakeKey) {
        if (this.resumed) {
            if (mode == 2 && PlaybackIoManager.getInstance().isCacheEnabled()) {
                return;
            }
            logP2P("唤醒设备");
            if (this.device.getDevice_type() == 6) {
                return;
            }

            // The same sequence number goes in both the HTTP action and the DeviceControl message.
            int seq = ActiveDeviceHolder.nextSeq();
            ResponseCallback3 callback = new ResponseCallback3(1);
            
            HashMap hashMap2 = new HashMap<>();
            HashMap hashMap3 = new HashMap<>();
            // The HTTP payload accepts only modes 1 and 2, and anything else becomes 1. For
            // example, the default mode 3 is sent as 1, while sendWatchDevice still receives the
            // raw mode.
            int watchMode = (mode <= 0 || mode >= 3) ? 1 : mode;
            hashMap2.put("mode", Integer.valueOf(watchMode));
            // The timestamp is in whole seconds.
            hashMap2.put("timestamp", Long.valueOf(System.currentTimeMillis() / 1000));
            hashMap3.put("productId", productId);
            hashMap3.put("sn", serialNumber);
            if (!TextUtils.isEmpty(wakeKey)) {
                hashMap3.put("wake_key", wakeKey);
            }
            HashMap hashMap5 = new HashMap();
            hashMap5.put("method", "Action");
            hashMap5.put("seq", "" + seq);
            hashMap5.put("payload", hashMap2);
            hashMap5.put("expands", hashMap3);
            HttpRequestBuilder okPostBuilder = HttpRequestBuilder.createPost(ActiveDeviceHolder.getBaseUrl() + "/v1/app/device/action");
            okPostBuilder.addParams(hashMap5);
            okPostBuilder.addHeaders(FileUtils.getHeaders());
            okPostBuilder.executeJson(callback);
            DeviceControl.getInstance().sendWatchDevice(mode, seq, productId, serialNumber, wakeKey);
        }
    }

    /**
     * Each name comes from the current time in milliseconds under the VideoOpen directory, so two
     * calls in the same millisecond give the same path.
     */
    public String createVideoFilePath() {
        return FileUtils.getDir("/VideoOpen") + "/" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Subclasses may override this; connectDevice passes it to setWatchMode.
     */
    public int getDefaultMode() {
        return 3;
    }

    public final void setCameraOn(boolean z) {
        if (this.device != null) {
            // Sends true as 1 and false as 0.
            DeviceControl.getInstance().sendParam(this.device.getProductId(), this.device.getDevice_sn(), getWakeKey(), DEFAULT_PARAM_ID, "camera_on", z ? 1 : 0);
        }
    }

    /**
     * Passing 2 skips the host's onP2PClosed callback. Exceptions while stopping are swallowed, so
     * p2pOpen is cleared and the host is still notified.
     */
    public final void closeConnection(int i) {
        logP2P("APP调用：closeP2P()");
        this.p2pOpen = false;
        try {
            Log.e("tag", "closeP2P:" + i);
            // A pending connect is cancelled before the link is torn down, so it cannot start
            // after the close.
            ConnectionManager.cancel(this.connectTask);
            P2PManager.getInstance().getStreamComCtrl().stopConnectDevice();
            P2PManager.getInstance().destroy();
            if (i == 1) {
                P2PManager.getInstance().getMovieViewController().config.getClass();
            }
        } catch (Exception unused) {
        }
        if (i == 2) {
            return;
        }
        ((PlayerHost) this.host).onP2PClosed();
    }

    public final void setAlertType(int i) {
        if (this.device != null) {
            DeviceControl.getInstance().sendParam(this.device.getProductId(), this.device.getDevice_sn(), getWakeKey(), 10025, "alert_type", i);
        }
    }

    /**
     * Builds a PIR object holding pir_state (1 or 0) and pir_sen, plus an addressing object
     * holding productId, sn and a wake_key when one is present, and publishes them under 10006.
     * JSON errors are only printed.
     */
    public final void setPir(int i, boolean z) {
        if (this.device != null) {
            DeviceControl mqttManager = DeviceControl.getInstance();
            String productId = this.device.getProductId();
            String deviceSerialNumber = device.getDevice_sn();
            String wakeKey = getWakeKey();
            mqttManager.getClass();
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            JSONObject jSONObject3 = new JSONObject();
            try {
                jSONObject2.put("productId", productId);
                jSONObject2.put("sn", deviceSerialNumber);
                if (!TextUtils.isEmpty(wakeKey)) {
                    jSONObject2.put("wake_key", wakeKey);
                }
                jSONObject3.put("pir_state", z ? 1 : 0);
                jSONObject3.put("pir_sen", i);
                jSONObject.put("PIR", jSONObject3);
                mqttManager.publish(mqttManager.mqttSetting.getPublish(), 10006, mqttManager.buildAppControl(jSONObject, jSONObject2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setNightVisionMode(int i) {
        if (this.device != null) {
            DeviceControl.getInstance().sendParam(this.device.getProductId(), this.device.getDevice_sn(), getWakeKey(), 10002, "NightVisionMode", i);
        }
    }

    /**
     * Works like setPir, but adds a Radar object holding radar_state i2 and radar_sen i3 to the
     * same message.
     */
    public final void setPirAndRadar(int i, int i2, int i3, boolean z) {
        if (this.device != null) {
            DeviceControl mqttManager = DeviceControl.getInstance();
            String productId = this.device.getProductId();
            String deviceSerialNumber = device.getDevice_sn();
            String wakeKey = getWakeKey();
            mqttManager.getClass();
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            JSONObject jSONObject3 = new JSONObject();
            JSONObject jSONObject4 = new JSONObject();
            try {
                jSONObject4.put("productId", productId);
                jSONObject4.put("sn", deviceSerialNumber);
                if (!TextUtils.isEmpty(wakeKey)) {
                    jSONObject4.put("wake_key", wakeKey);
                }
                jSONObject2.put("pir_state", z ? 1 : 0);
                jSONObject2.put("pir_sen", i);
                jSONObject.put("PIR", jSONObject2);
                jSONObject3.put("radar_state", i2);
                jSONObject3.put("radar_sen", i3);
                jSONObject.put("Radar", jSONObject3);
                mqttManager.publish(mqttManager.mqttSetting.getPublish(), 10006, mqttManager.buildAppControl(jSONObject, jSONObject4));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when there is no device or its list is null or empty.
     */
    public final DeviceDigest getFirstDigest() {
        if (this.device == null) {
            return null;
        }
        if (this.device.getList() == null || this.device.getList().isEmpty()) {
            return null;
        }
        return (DeviceDigest) this.device.getList().get(0);
    }

    /**
     * Any exception on the chain, including a null device, extend or platform, gives an empty
     * string. Callers therefore add wake_key only when it is non-empty.
     */
    public final String getWakeKey() {
        try {
            return this.device.getDeviceExtend().getPlatform().getWake_key();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The default is off. switchRecording uses this to choose the download path over a new video
     * file.
     */
    public boolean isCacheMode() {
        return false;
    }

    /**
     * The default is true, which sends switchRecording down its sub-stream branch.
     */
    public boolean useSubStream() {
        return true;
    }

    @Override
    public final void onPause() {
        this.resumed = false;
        "===========>>>onPause:".concat(((PlayerHost) this.host).getPage().getClass().getName());
        Logger.trace();
        logP2P("直播界面后台");
        // The log records whether the recording will be kept, that is, whether stopDuration is at
        // least 5.
        LogFileManager.get().putSingletonLog("界面后台  isSave：" + (this.stopDuration >= 5));
        // All teardown steps share one try, so a throw in any step skips the ones after it.
        try {
            P2PManager.getInstance().getMovieViewController().stopRecord(!(this instanceof PlaybackPlayer) && this.stopDuration >= 5);
            // Argument 0 lets the host's onP2PClosed run.
            closeConnection(0);
            DeviceControl.getInstance().removeListener(this.dataListener);
            PlaybackIoManager.getInstance().resetCounters();
            PlaybackIoManager.getInstance().listener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        // Only file mode 1 deletes the playback file, and only when its path is set.
        if (this.fileMode == 1) {
            String str = PlaybackIoManager.getInstance().playbackPath;
            if (str != null) {
                FileUtils.delete(new File(str), 0);
            }
        }
        OutputStream outputStream = this.recordOutputStream;
        if (outputStream != null) {
            try {
                outputStream.close();
                this.recordOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onResume() {
        // Pairs with onPause, which clears the flag and removes the same two listeners.
        this.resumed = true;
        logP2P("直播界面前台");
        "===========>>>onResume:".concat(((PlayerHost) this.host).getPage().getClass().getName());
        Logger.trace();
        DeviceControl.getInstance().addListener(this.dataListener);
        PlaybackIoManager.getInstance().listener = this.resumeCallback;
    }

    public abstract boolean isActive();

    public abstract boolean hasPlaybackMode();

    /**
     * The device is stored even when null, and the host is told it is missing. A missing device
     * extend or platform leaves the defaults in place and an empty wake key.
     */
    public final void connectDevice(DeviceDigest deviceDigest) {
        this.device = deviceDigest;
        if (deviceDigest == null) {
            ((PlayerHost) this.host).onDeviceMissing();
            return;
        }
        // When there is no codec info, the defaults are an 8000 sample rate, H.264 video and an
        // empty audio codec; channelCount is then left as it was.
        CodecInfo codecInfo = new CodecInfo(3);
        if (deviceDigest.getDeviceExtend() == null || deviceDigest.getDeviceExtend().getCodec() == null) {
            codecInfo.sampleRate = 8000;
            codecInfo.videoCodec = "H.264";
            codecInfo.audioCodec = "";
        } else {
            codecInfo.sampleRate = deviceDigest.getDeviceExtend().getCodec().getSample_rate();
            codecInfo.audioCodec = deviceDigest.getDeviceExtend().getCodec().getAudio_codec();
            codecInfo.videoCodec = deviceDigest.getDeviceExtend().getCodec().getVideo_codec();
        }
        ConnectParams connectParams = this.connectParams;
        connectParams.codecInfo = codecInfo;
        connectParams.productId = deviceDigest.getProductId();
        if (deviceDigest.getDeviceExtend() != null && deviceDigest.getDeviceExtend().getCodec() != null) {
            connectParams.channelCount = deviceDigest.getDeviceExtend().getCodec().getChannel_count();
        }
        connectParams.serialNumber = deviceDigest.getDevice_sn();
        if (deviceDigest.getDeviceExtend() != null && deviceDigest.getDeviceExtend().getPlatform() != null) {
            connectParams.deviceDid = deviceDigest.getDeviceExtend().getPlatform().getDevice_did();
            connectParams.password = deviceDigest.getDeviceExtend().getPlatform().getP2p_password();
            connectParams.serviceString = deviceDigest.getDeviceExtend().getPlatform().getService_string();
            // A zero p2p_connect keeps the previous connect mode, which is 126 on the first
            // connect.
            if (deviceDigest.getDeviceExtend().getPlatform().getP2p_connect() != 0) {
                connectParams.connectMode = deviceDigest.getDeviceExtend().getPlatform().getP2p_connect();
            }
        }
        // The region is CN when the first account's code is 86 and US otherwise. With no accounts,
        // region and account keep their earlier values.
        if (!AccountManager.get().getAccountList().isEmpty()) {
            if (((AccountManager.AccountData) AccountManager.get().getAccountList().get(0)).code == 86) {
                connectParams.region = "CN";
            } else {
                connectParams.region = "US";
            }
            connectParams.account = ((AccountManager.AccountData) AccountManager.get().getAccountList().get(0)).account;
        }
        // The stream listener is attached before the connect is scheduled, so early stream events
        // reach this player.
        P2PManager.getInstance().getStreamComCtrl().setStreamListener(this.streamListener);
        String wakeKey = getWakeKey();
        // The device is woken before connecting. The call has no effect unless the page is
        // resumed.
        setWatchMode(getDefaultMode(), this.device.getProductId(), connectParams.serialNumber, wakeKey);
        JsonSerializer jsonConverter = Globals.DEFAULT_OPTIONS;
        jsonConverter.toJson(connectParams);
        Logger.trace();
        logP2P("连接设备：" + connectParams.serialNumber + " " + jsonConverter.toJson(connectParams.codecInfo) + " playback:" + (this instanceof PlaybackPlayer));
        ActionRunnable actionRunnable = this.connectTask;
        // Cancelling first keeps a repeated connectDevice from leaving an earlier queued connect
        // behind.
        ConnectionManager.cancel(actionRunnable);
        ConnectionManager.schedule(actionRunnable);
    }

    /**
     * Synchronized so that log lines from different threads are written one at a time.
     */
    public final synchronized void logP2P(String str) {
        LogFileManager.get().putP2PLog(str);
    }

    /**
     * Resets the reconnect count and keeps at most one PlayerHandler.MSG_RECONNECT message, fired
     * one second later.
     */
    public final void scheduleReset() {
        this.reconnectCount = 0;
        Handler handler = this.handler;
        handler.removeMessages(PlayerHandler.MSG_RECONNECT);
        handler.sendEmptyMessageDelayed(PlayerHandler.MSG_RECONNECT, 1000);
    }

    /**
     * When ClickThrottle.isFastClick(500) reports true, the call does nothing. Otherwise
     * statusCode becomes 8 and a single MSG_STATUS is posted one second later.
     */
    public final void scheduleStatusUpdate() {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        this.statusCode = 8;
        Handler handler = this.handler;
        handler.removeMessages(PlayerHandler.MSG_STATUS);
        handler.sendEmptyMessageDelayed(PlayerHandler.MSG_STATUS, 1000);
    }

    public final void setVisualSwitch(Integer num, Integer num2) {
        // Both bounds test the original value, so 0 becomes 1, 250 becomes 100 and 40 stays 40. A
        // null num throws here, before the device check. num2 is sent unchanged.
        int intValue = num.intValue();
        num = intValue < 1 ? 1 : num;
        num = intValue > 100 ? 100 : num;
        if (this.device != null) {
            DeviceControl mqttManager = DeviceControl.getInstance();
            String productId = this.device.getProductId();
            String deviceSerialNumber = device.getDevice_sn();
            String wakeKey = getWakeKey();
            mqttManager.getClass();
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            try {
                if (!TextUtils.isEmpty(wakeKey)) {
                    jSONObject.put("wake_key", wakeKey);
                }
                jSONObject.put("productId", productId);
                jSONObject.put("sn", deviceSerialNumber);
                jSONObject2.put("spotlight_bri", num);
                jSONObject2.put("vision_state", num2);
                // Published as a VisualSwitch action under 10030, with a fresh sequence number
                // from DeviceControl.
                mqttManager.publishCommand(10030, mqttManager.mqttSetting.getPublish(), DeviceControl.buildAction("VisualSwitch", jSONObject, jSONObject2), mqttManager.nextSeq() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setPropertyList(int i) {
        if (this.device != null) {
            // Sends i as MirrorMode under parameter id 10004.
            DeviceControl.getInstance().sendParam(this.device.getProductId(), this.device.getDevice_sn(), getWakeKey(), 10004, "MirrorMode", i);
        }
    }

    /**
     * Toggles recording. Any pending record-limit message is dropped first. The call stops and
     * saves according to z when recordState is nonzero or i is 50 or 5; otherwise it starts a new
     * recording.
     */
    public final void switchRecording(int i, boolean z) {
        Logger.trace();
        this.handler.removeMessages(PlayerHandler.MSG_RECORD_LIMIT);
        if (this.recordState != 0 || i == 50 || i == 5) {
            LogFileManager.get().putSingletonLog("停止录像  isSave：" + z);
            P2PManager.getInstance().getMovieViewController().stopRecord(z);
            return;
        }
        // Marks the recording as started and posts MSG_RECORD_LIMIT 60000 ms (60 s) later.
        this.recordState = 1;
        this.handler.sendEmptyMessageDelayed(PlayerHandler.MSG_RECORD_LIMIT, 60000);
        ((PlayerHost) this.host).updateRecordState(1, 0, null, false);
        String filePath = isCacheMode() ? PlaybackIoManager.getInstance().getDownFilePath() : createVideoFilePath();

        // In the main-stream branch the size defaults to 2560x1440, becomes 2304x1296 for LSC02
        // and 3840x2160 for LSC11, and is replaced by the decoded picture size once that is
        // nonzero.
        if (!this.useSubStream()) {
            device.getDeviceExtend().getCodec();
            String deviceModel = device.getDevice_model();
            int[] iArr = {2560, 1440};
            deviceModel.getClass();
            if (!deviceModel.equals("LSC02")) {
                if (deviceModel.equals("LSC11")) {
                    iArr[0] = 3840;
                    iArr[1] = 2160;
                }
            } else {
                iArr[0] = 2304;
                iArr[1] = 1296;
            }
            AppContext movieViewController = P2PManager.getInstance().getMovieViewController();
            int i2 = iArr[0];
            int i3 = iArr[1];
            TextureHost encoderStream = movieViewController.config.primaryHost;
            if (encoderStream != null && encoderStream.width != 0 && encoderStream.height != 0) {
                i2 = encoderStream.width;
                i3 = encoderStream.height;
            }
            RecordManager instance = RecordManager.getInstance();
            instance.videoEnabled = false;
            instance.useFirstTrack = true;
            instance.fileName = filePath;
            // The width and height are stored in videoFrameCount and audioFrameCount.
            instance.videoFrameCount = i2;
            instance.audioFrameCount = i3;
            instance.audioOffset = 0.0d;
            instance.durationSec = 0.0d;
            instance.audioQueue.clear();
            instance.pendingSamples.clear();
            RecordManager.getInstance().startRecord(true);
        } else {
            int i4;
            int i5;
            // The sub-stream branch uses 640x480 for LVD01 and 800x600 otherwise, and stores these
            // in sampleRate and frameRate.
            if ("LVD01".equals(device.getDevice_model())) {
                i4 = 640;
                i5 = 480;
            } else {
                i4 = 800;
                i5 = 600;
            }
            AppContext movieViewController2 = P2PManager.getInstance().getMovieViewController();
            boolean cacheMode = isCacheMode();
            movieViewController2.config.getClass();
            RecordManager instance2 = RecordManager.getInstance();
            instance2.videoEnabled = true;
            instance2.fileName = filePath;
            // As on the main stream, the decoded picture's size, once known, overrides the default.
            TextureHost primary = movieViewController2.config.primaryHost;
            boolean sized = primary != null && primary.width != 0 && primary.height != 0;
            instance2.videoFrameCount = sized ? primary.width : 2560;
            instance2.audioFrameCount = sized ? primary.height : 1440;
            instance2.sampleRate = i4;
            instance2.frameRate = i5;
            instance2.audioOffset = 0.0d;
            instance2.durationSec = 0.0d;
            instance2.audioQueue.clear();
            instance2.pendingSamples.clear();
            // An earlier mp4Writer is stopped with false and dropped before startRecord is called.
            Mp4Recorder mp4Recorder = instance2.mp4Writer;
            if (mp4Recorder != null) {
                mp4Recorder.stopRecording(false);
            }
            instance2.mp4Writer = null;
            RecordManager.getInstance().startRecord(cacheMode);
        }
        Logger.trace();
    }

    public final void setVisionState(int i) {
        if (this.device != null) {
            // Sends i as vision_state under parameter id 10002.
            DeviceControl.getInstance().sendParam(this.device.getProductId(), this.device.getDevice_sn(), getWakeKey(), 10002, "vision_state", i);
        }
    }

    public final void setNotificationMode(int i) {
        if (this.device != null) {
            // Sends i as NotificationMode under parameter id 10023.
            DeviceControl.getInstance().sendParam(this.device.getProductId(), this.device.getDevice_sn(), getWakeKey(), 10023, "NotificationMode", i);
        }
    }
}
