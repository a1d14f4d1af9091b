/*
 * Carries out one deferred action on a target object, with the action picked by the integer code
 * given at construction. run() switches on that code, casts the target to the class that code
 * expects (often a holder whose payload or host field carries the real activity or presenter),
 * does the work, and returns. Most cases are short UI updates on one activity or fragment. Code 6
 * prepares the shared movie view controller (texture hosts, recording streams, media threads,
 * record listener), may rewind the playback cache, and then starts the P2P connection. Every
 * caller must pair each code with the matching target class.
 */
package com.fenroto.android;

import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.widget.EditText;

import com.fenroto.android.activity.MyDevicesActivity;
import com.fenroto.android.activity.OrderInfoActivity;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.android.fragment.DeviceListFragment;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.activity.AutoRespondActivity;
import com.fenroto.xm_live_p2p1.activity.AutoRespondActivityNew;
import com.fenroto.xm_live_p2p1.activity.AutoRespondVoiceActivity;
import com.fenroto.xm_live_p2p1.activity.BaseLiveActivity;
import com.fenroto.xm_live_p2p1.activity.BatterySettingActivity;
import com.fenroto.xm_live_p2p1.activity.CameraAudioSettingsActivity;
import com.fenroto.xm_live_p2p1.activity.CustomRecordActivity;
import com.fenroto.xm_live_p2p1.activity.DeviceInfoActivity;
import com.fenroto.xm_live_p2p1.activity.FirmwareOTAUpdateActivity;
import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;
import com.fenroto.xm_live_p2p1.entity.CacheBean;
import com.fenroto.xm_live_p2p1.entity.PlaybackConfigBean;
import com.fenroto.xm_live_p2p1.manager.P2PManager;
import com.fenroto.xm_live_p2p1.view.WaveView;
import com.fenroto.xm_login_adorcam.activity.ForgotPasswordActivity;
import com.fenroto.xm_mqtt.bean.XmMqttSetting;
import com.fenroto.xm_share.InviteeInformationActivity;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspBaseHomeInfoV2;
import com.fenroto.xmapi.entity.XMRspCameraInfoV2;
import com.fenroto.xmapi.entity.XMRspDeviceListV2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

/**
 * Runnable that performs one of several deferred actions, chosen by {@code type}, on {@code target}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 have their own cases, and any other value runs
     * the default branch.
     */
    public final int type;

    /**
     * Stores the code and the target without checking them against each other, so a target of the
     * wrong class shows up only as a ClassCastException when run() executes.
     */
    public ActionRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The object acted on. Its expected class depends on type: for example a BackgroundTask3
     * wrapping an AboutActivity for 0, a String for 20, and a JSONObject for 22.
     */
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        switch (this.type) {

            case 0:
                BackgroundTask3 backgroundTask3 = (BackgroundTask3) obj;
                AboutActivity aboutActivity = (AboutActivity) backgroundTask3.payload;
                // The toast quotes the cache label as it reads before showCacheSize runs, so it
                // names the size that was just cleared.
                ToastUtil.show(String.format("%s cache deleted", aboutActivity.tv_cache.getText()));
                aboutActivity.showCacheSize();
                return;
            case 1:
                ConfigType configType = (ConfigType) obj;
                AddDeviceActivity addDeviceActivity = (AddDeviceActivity) configType.payload;
                // In edit mode focus goes to the wifi field, and the caret is placed at the end
                // of its own text.
                if (addDeviceActivity.inEditMode) {
                    addDeviceActivity.wifiEditText.requestFocus();
                    EditText editText = addDeviceActivity.wifiEditText;
                    editText.setSelection(editText.getText().length());
                    InputMethodUtil.showKeyboard(addDeviceActivity.wifiEditText);
                    return;
                }
                // Outside edit mode the same focus, caret and keyboard steps target textEdit
                // instead. Setting the selection to the text length puts the caret after the last
                // character; a 5-character text gets index 5.
                addDeviceActivity.textEdit.requestFocus();
                EditText editText2 = addDeviceActivity.textEdit;
                editText2.setSelection(editText2.getText().length());
                InputMethodUtil.showKeyboard(addDeviceActivity.textEdit);
                return;
            case 2:
                ((AutoRespondActivity) obj).hourWheel.postInvalidate();
                return;
            case 3:
                ((AutoRespondActivityNew) obj).hourWheel.postInvalidate();
                return;
            case 4:
                ((AutoRespondVoiceActivity) ((MultiTypeAdapter) obj).host).finish();
                return;
            case 5:
                BaseLiveActivity baseLiveActivity = (BaseLiveActivity) obj;
                // From here on, sensor tracker events go to the activity's command handler.
                baseLiveActivity.sensorTracker.listener = baseLiveActivity.cmdHandler;
                return;
            case 6:
                CameraPresenter cameraPresenter = (CameraPresenter) obj;
                // Has no effect except to throw NullPointerException when no presenter was given.
                cameraPresenter.getClass();
                try {
                    // An unresumed presenter ends the action before any connection work. The catch
                    // covers only failures while reading the flag.
                    if (!cameraPresenter.resumed) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The device model only chooses the suffix of this log text, which becomes
                // "start_connect_time:0 camera" or "start_connect_time:0 doorbell".
                boolean isCameraModel = ResourceMapper.isCameraModel(cameraPresenter.device.getDevice_model());
                StringBuilder sb = new StringBuilder("start_connect_time:");
                sb.append("0");
                if (isCameraModel) {
                    sb.append(" camera");
                } else {
                    sb.append(" doorbell");
                }
                Logger.flush();
                // Marks the moment this connect sequence began.
                cameraPresenter.lastTimestamp = System.currentTimeMillis();
                ConnectParams connectParams = cameraPresenter.connectParams;
                CodecInfo codecInfo = connectParams.codecInfo;
                int i = codecInfo.channel;
                int streamMode;
                // A case-sensitive check. An audio codec text such as "AAC_LC" selects view mode 1
                // and stream mode 3, while any other text selects mode 0 and stream mode 1.
                boolean contains = ((String) codecInfo.audioCodec).contains("AAC");
                if (contains) {
                    P2PManager.getInstance().getMovieViewController().setMode(1, i);
                    streamMode = 3;
                } else {
                    P2PManager.getInstance().getMovieViewController().setMode(0, i);
                    streamMode = 1;
                }
                AppContext movieViewController = P2PManager.getInstance().getMovieViewController();
                TextureView textureView = cameraPresenter.primaryTextureView;
                TextureView textureView2 = cameraPresenter.secondaryTextureView;
                String str = (String) connectParams.codecInfo.path;
                // True for a playback presenter and false for live view. Both the hosts and the
                // cache rewind further down depend on it.
                boolean z = cameraPresenter instanceof PlaybackPlayer;
                GlobalConfig globalConfig2 = movieViewController.config;
                // Every host below takes this playback flag, whether built now or reused.
                globalConfig2.playback = z;
                // Hosts are created lazily, start disabled, and are reused on later connections.
                // With no primary view only the secondary host is set up, and only if its view
                // exists. With a primary view the primary host starts first and the secondary
                // follows.
                if (textureView == null) {
                    if (textureView2 != null) {
                        if (globalConfig2.secondaryHost == null) {
                            TextureHost textureHost = new TextureHost();
                            globalConfig2.secondaryHost = textureHost;
                            textureHost.setEnabled(false);
                            globalConfig2.secondaryHost.playback = z;
                            if (globalConfig2.primaryHost != null) {
                                // When a secondary host is first created beside an existing
                                // primary, the primary gets a render callback bound to the shared
                                // config.
                                globalConfig2.primaryHost.renderCallback = new DataTask(globalConfig2, 0);
                            }
                            globalConfig2.secondaryHost.config = globalConfig2.dataTask;
                        }
                        TextureHost textureHost2 = globalConfig2.secondaryHost;
                        textureHost2.playback = z;
                        try {
                            // A failure starting the secondary host is printed and the sequence
                            // carries on.
                            textureHost2.start(textureView2, str, false);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    if (globalConfig2.primaryHost == null) {
                        TextureHost textureHost3 = new TextureHost();
                        globalConfig2.primaryHost = textureHost3;
                        textureHost3.setEnabled(false);
                        globalConfig2.primaryHost.playback = z;
                    }
                    globalConfig2.primaryHost.playback = z;
                    // The primary host is started with true and the secondary with false. This
                    // call has no catch, so its exception leaves run() before the connect.
                    globalConfig2.primaryHost.start(textureView, str, true);
                    globalConfig2.primaryHost.config = globalConfig2.dataTask;
                    if (textureView2 != null) {
                        if (globalConfig2.secondaryHost == null) {
                            TextureHost textureHost4 = new TextureHost();
                            globalConfig2.secondaryHost = textureHost4;
                            textureHost4.setEnabled(false);
                            globalConfig2.secondaryHost.playback = z;
                            if (globalConfig2.primaryHost != null) {
                                globalConfig2.primaryHost.renderCallback = new DataTask(globalConfig2, 0);
                            }
                            globalConfig2.secondaryHost.config = globalConfig2.dataTask;
                        }
                        TextureHost textureHost5 = globalConfig2.secondaryHost;
                        textureHost5.playback = z;
                        try {
                            textureHost5.start(textureView2, str, false);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                // The recorder takes the primary host as its video stream and the secondary as its
                // audio stream. Either is null when its view was never set up.
                RecordManager recordManager = RecordManager.getInstance();
                TextureHost textureHost6 = globalConfig2.primaryHost;
                TextureHost textureHost7 = globalConfig2.secondaryHost;
                recordManager.videoStream = textureHost6;
                recordManager.audioStream = textureHost7;
                GlobalConfig globalConfig3 = P2PManager.getInstance().getMovieViewController().config;
                globalConfig3.getClass();
                globalConfig3.channel = i;
                // Mirrors the codec choice above: stream mode 3 (AAC) gives mode 1, otherwise mode
                // 0.
                if (streamMode == 3) {
                    globalConfig3.mode = 1;
                } else {
                    globalConfig3.mode = 0;
                }
                globalConfig3.ready = true;
                globalConfig3.setStreamType(2);
                globalConfig3.setChannel(globalConfig3.channel);
                GlobalConfig globalConfig4 = P2PManager.getInstance().getMovieViewController().config;
                if (globalConfig4 != null) {
                    // The presenter's reconnect task replaces the data task and is pushed to each
                    // existing host, overriding the task they were given during setup.
                    globalConfig4.dataTask = cameraPresenter.reconnectTask;
                    AudioPlayer audioPlayer = ConfigDefaults.DEFAULT_CONFIG;
                    if (globalConfig4.primaryHost != null) {
                        globalConfig4.primaryHost.config = globalConfig4.dataTask;
                    }
                    if (globalConfig4.secondaryHost != null) {
                        globalConfig4.secondaryHost.config = globalConfig4.dataTask;
                    }
                }
                // Workers start only when the config is not already active. Each worker thread is
                // created only while its slot is empty; otherwise only its flag is set again.
                if (!P2PManager.getInstance().getMovieViewController().config.active) {
                    GlobalConfig globalConfig5 = P2PManager.getInstance().getMovieViewController().config;
                    if (globalConfig5.workerA == null && !globalConfig5.active) {
                        globalConfig5.active = true;
                        // Worker A is built with code 3 and also registered as the video thread.
                        MediaThread workerThread = new MediaThread(globalConfig5, 3);
                        globalConfig5.workerA = workerThread;
                        // It is the video thread the received frames queue for, from the first one.
                        globalConfig5.videoRunning = true;
                        globalConfig5.videoThread = workerThread;
                        workerThread.start();
                    } else {
                        globalConfig5.active = true;
                    }
                    if (globalConfig5.workerB == null && !globalConfig5.secondaryActive) {
                        GlobalConfig.LOG.reset();
                        globalConfig5.secondaryActive = true;
                        // Worker B is built with code 0, after the shared log has been reset.
                        MediaThread workerThread2 = new MediaThread(globalConfig5, 0);
                        globalConfig5.workerB = workerThread2;
                        workerThread2.start();
                    } else {
                        globalConfig5.secondaryActive = true;
                    }
                }
                // Receives record results for this presenter and device serial through the
                // listener installed below.
                Parser parser = new Parser(10, cameraPresenter, cameraPresenter.device.getDevice_sn());
                GlobalConfig globalConfig7 = P2PManager.getInstance().getMovieViewController().config;
                globalConfig7.getClass();
                // The parser hears the end of a recording of the shared default config, so it
                // replaces whichever parser the previous connection installed.
                ConfigDefaults.DEFAULT_CONFIG.listener = new AudioManager2() {
                    @Override
                    public void onRecordStart() {
                    }

                    @Override
                    public void onRecordStop(RecordResult result) {
                        parser.onRecordResult(result);
                    }

                    @Override
                    public void onRecordTime(int seconds) {
                        // Record-time ticks are posted to the presenter's handler, so the host
                        // sees state 2 with the elapsed seconds on that handler's thread.
                        cameraPresenter.handler.post(() -> ((PlayerHost) cameraPresenter.host).updateRecordState(2, seconds, null, false));
                    }
                };
                cameraPresenter.lastRecordTime = 0L;
                // For playback with the cache enabled, the cached files are rewound to a point
                // 2000 ms before the last ping time. For example, 5000 gives a cutoff of 3000, and
                // 1500 gives -500, which is clamped to 0.
                if (z) {
                    if (PlaybackIoManager.getInstance().isCacheEnabled()) {
                        Logger.flush();
                        PlaybackIoManager playbackIoManager = PlaybackIoManager.getInstance();
                        long j = cameraPresenter.lastPingTime;
                        playbackIoManager.bytesWritten = 0L;
                        long j2 = j - 2000;
                        if (j2 < 0) {
                            j2 = 0;
                        }
                        try {
                            // Counters, timestamps and any running timer are reset before the
                            // inputs are reopened, so each rewind starts from the beginning of the
                            // cache.
                            playbackIoManager.frameIndex = 1;
                            playbackIoManager.lastTimestamp = 0L;
                            playbackIoManager.firstTimestamp = j2;
                            Timer timer = playbackIoManager.timer;
                            if (timer != null) {
                                timer.cancel();
                                playbackIoManager.timer = null;
                            }
                            playbackIoManager.deputyFrameCount = 0;
                            playbackIoManager.videoFrameCount = 0;
                            playbackIoManager.audioFrameCount = 0;
                            playbackIoManager.closeInputs();
                            playbackIoManager.openInputs();
                            // The cache is unusable when the main video input failed to open, or
                            // when ready is set but the deputy input is missing. Then the cached
                            // file is deleted and the config's cache flag is cleared.
                            if (playbackIoManager.mainVideoIn == null || (playbackIoManager.ready && playbackIoManager.deputyVideoIn == null)) {
                                String str2 = playbackIoManager.playbackPath;
                                if (str2 != null) {
                                    FileUtils.delete(new File(str2), 0);
                                }
                                playbackIoManager.configInvalid = false;
                                PlaybackConfigBean playbackConfigBean = playbackIoManager.playbackConfig;
                                if (playbackConfigBean != null) {
                                    playbackConfigBean.setCache(false);
                                }
                            } else {
                                PlaybackConfigBean playbackConfigBean2 = playbackIoManager.playbackConfig;
                                if (playbackConfigBean2 != null) {
                                    // Skips leading main-video frames by reading and discarding
                                    // their bytes, counted in audioFrameCount. The first frame
                                    // sets bytesWritten to its timestamp and lastTimestamp to its
                                    // timestamp minus 100. With a first timestamp of 10000 and a
                                    // cutoff of 3000, skipping stops at the first key frame (type
                                    // 1) at or after 12900, at a short read, or once frameIndex is
                                    // 0.
                                    Iterator<CacheBean> it = playbackConfigBean2.getVideoFrameMain().iterator();
                                    while (it.hasNext()) {
                                        CacheBean next = it.next();
                                        if (playbackIoManager.frameIndex == 0) {
                                            break;
                                        }
                                        if (playbackIoManager.audioFrameCount == 0) {
                                            playbackIoManager.bytesWritten = next.m_TimeStamp;
                                        }
                                        if (playbackIoManager.lastTimestamp == 0) {
                                            playbackIoManager.lastTimestamp = next.m_TimeStamp - 100;
                                        }
                                        if (next.m_TimeStamp - playbackIoManager.lastTimestamp >= j2 && next.m_FrameType == 1) {
                                            break;
                                        }
                                        Globals.DEFAULT_OPTIONS.toJson(next);
                                        if (playbackIoManager.mainVideoIn.read(new byte[next.length]) <= 0) {
                                            break;
                                        }
                                        playbackIoManager.audioFrameCount++;
                                    }
                                    if (playbackIoManager.deputyVideoIn != null) {
                                        Iterator<CacheBean> it2 = playbackIoManager.playbackConfig.getVideoFrameDeputy().iterator();
                                        while (it2.hasNext()) {
                                            CacheBean next2 = it2.next();
                                            // Deputy video frames are skipped against the same
                                            // base and cutoff, stopping at the first key frame at
                                            // or past it, and counted in videoFrameCount.
                                            if (playbackIoManager.frameIndex != 0 && (next2.m_TimeStamp - playbackIoManager.lastTimestamp < j2 || next2.m_FrameType != 1)) {
                                                if (playbackIoManager.deputyVideoIn.read(new byte[next2.length]) > 0) {
                                                    playbackIoManager.videoFrameCount++;
                                                } else {
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                    if (playbackIoManager.audioIn != null) {
                                        Iterator<CacheBean> it3 = playbackIoManager.playbackConfig.getAudioFrame().iterator();
                                        while (it3.hasNext()) {
                                            CacheBean next3 = it3.next();
                                            // Audio frames stop at the first frame at or past the
                                            // cutoff, whatever its type, and are counted in
                                            // deputyFrameCount.
                                            if (playbackIoManager.frameIndex != 0 && next3.m_TimeStamp - playbackIoManager.lastTimestamp < j2) {
                                                if (playbackIoManager.audioIn.read(new byte[next3.length]) > 0) {
                                                    playbackIoManager.deputyFrameCount++;
                                                } else {
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                }
                                Timer timer2 = playbackIoManager.timer;
                                if (timer2 != null && timer2 != null) {
                                    timer2.cancel();
                                    playbackIoManager.timer = null;
                                }
                                // A fresh timer runs PlaybackTimerTask, first after 200 ms and
                                // then every 10 ms.
                                Timer timer3 = new Timer();
                                playbackIoManager.timer = timer3;
                                timer3.schedule(new PlaybackTimerTask(playbackIoManager), 200, 10L);
                                // If frameIndex is still 1, the listener's presenter switches
                                // recording with code 8, but only in cache mode.
                                if (playbackIoManager.frameIndex == 1 && playbackIoManager.listener != null) {
                                    CameraPresenter cameraPresenter2 = (CameraPresenter) playbackIoManager.listener.payload;
                                    if (cameraPresenter2.isCacheMode()) {
                                        cameraPresenter2.switchRecording(8, true);
                                        break;
                                    }
                                    break;
                                }
                                // These breaks leave the whole switch. When the cached inputs
                                // open, run() therefore ends here without calling open(recordId)
                                // or connect.
                                break;
                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                        // Reached when the cache was unusable or the rewind threw. The record is
                        // opened and the connection starts.
                        PlaybackIoManager playbackIoManager2 = PlaybackIoManager.getInstance();
                        playbackIoManager2.open(playbackIoManager2.recordId);
                        P2PManager.getInstance().connect(connectParams);
                        return;
                    }
                    // Playback without the cache connects directly.
                    P2PManager.getInstance().connect(connectParams);
                    return;
                }
                // Live view connects directly.
                P2PManager.getInstance().connect(connectParams);
                return;
            case 7:
                DataTask dataTask = (DataTask) obj;
                ((PlayerHost) ((CameraPresenter) dataTask.payload).host).onLiveStarted();
                return;
            case 8:
                final PlayerHost playerHost = (PlayerHost) ((CameraPresenter) ((ConfigType) obj).payload).host;
                // Reports play error -6 to the presenter's host.
                playerHost.onPlayError(-6);
                return;
            case 9:
                Parser parser2 = (Parser) obj;
                CameraPresenter cameraPresenter3 = (CameraPresenter) parser2.presenter;
                RecordResult recordResult = (RecordResult) parser2.data;
                // The state is cleared before both host callbacks, so onDownloadFinished receives
                // 0 along with the file path and success flag from the record result.
                cameraPresenter3.recordState = 0;
                ((PlayerHost) cameraPresenter3.host).updateRecordState(0, 0, recordResult.filePath, recordResult.success);
                ((PlayerHost) cameraPresenter3.host).onDownloadFinished(cameraPresenter3.recordState, 0, recordResult.filePath, recordResult.success);
                return;
            case 10:
                BatterySettingActivity batterySettingActivity = (BatterySettingActivity) obj;
                batterySettingActivity.customLayout.setVisibility(0);
                // Device type 6 shows a full circle and the always-powered text, and skips every
                // charge-state branch.
                if (batterySettingActivity.deviceDigest.getDevice_type() == 6) {
                    batterySettingActivity.circlePercentView.setValue(100.0d);
                    batterySettingActivity.batteryValue.setText(R.string.text_device_always_powered);
                    return;
                }
                int battery = batterySettingActivity.deviceDigest.getDevice_info().getBattery();
                // Charging at 100 is rewritten to state 0. Because charge_state is read after
                // this, a full device falls through to the plain battery display.
                if (batterySettingActivity.deviceDigest.getDevice_info().getCharge_state() == 1 && battery == 100) {
                    batterySettingActivity.deviceDigest.getDevice_info().setCharge_state(0);
                }
                int setChargeMode = batterySettingActivity.ensureDeviceDigest().getDevice_info().getSetChargeMode();
                int charge_state = batterySettingActivity.deviceDigest.getDevice_info().getCharge_state();
                // All three icons start hidden, and each branch shows only the ones it needs.
                batterySettingActivity.changeModeIcon.setVisibility(8);
                batterySettingActivity.changeModeIconAlt.setVisibility(8);
                batterySettingActivity.sssIcon.setVisibility(8);
                // State 2 shows the AC recharge text, moves the circle only when the level
                // changed, and stops the wave.
                if (charge_state == 2) {
                    batterySettingActivity.changeLayout.setVisibility(8);
                    batterySettingActivity.unchangeLayout.setVisibility(0);
                    String rechargeText = batterySettingActivity.getString(R.string.text_ac_recharge);
                    batterySettingActivity.batteryValue.setText(rechargeText);
                    batterySettingActivity.batteryValue.setTextColor(batterySettingActivity.getResources().getColor(R.color.color_theme));
                    if (batterySettingActivity.currentMode != battery) {
                        batterySettingActivity.circlePercentView.setValue(battery);
                    }
                    WaveView waveView = batterySettingActivity.waveView;
                    waveView.animating = false;
                    waveView.stopping = false;
                } else if (charge_state == 1 || charge_state == 4 || charge_state == 8) {
                    // States 1, 4 and 8 show charging text, and 8 uses the fast-charge wording.
                    // Only state 4 adds the mode icon. The wave animates, and a redraw is posted
                    // after its delay.
                    String string = charge_state == 8 ? batterySettingActivity.getString(R.string.text_fast_charge) : batterySettingActivity.getString(R.string.text_chargin);
                    if (charge_state == 4) {
                        batterySettingActivity.changeModeIcon.setVisibility(0);
                    }
                    batterySettingActivity.batteryValue.setText(string);
                    batterySettingActivity.batteryValue.setTextColor(batterySettingActivity.getResources().getColor(R.color.color_theme));
                    batterySettingActivity.sssIcon.setVisibility(0);
                    batterySettingActivity.changeLayout.setVisibility(0);
                    batterySettingActivity.unchangeLayout.setVisibility(8);
                    WaveView waveView = batterySettingActivity.waveView;
                    if (batterySettingActivity.currentMode != battery) {
                        // Level is kept within 0..100
                        int level = battery < 0 ? 0 : battery;
                        waveView.level = level <= 100 ? level : 100;
                    }
                    waveView.animating = true;
                    waveView.stopping = false;
                    waveView.postInvalidateDelayed(waveView.invalidateDelay);
                } else {
                    // Any other state shows the level as a percentage; 57 is passed to the format
                    // string as "57%". The alternate icon appears when the set charge mode is 4 or
                    // the state is 16.
                    if (setChargeMode == 4 || charge_state == 16) {
                        batterySettingActivity.changeModeIconAlt.setVisibility(0);
                    }
                    String string2 = batterySettingActivity.getString(R.string.text_battery_value);
                    batterySettingActivity.batteryValue.setText(String.format(string2, battery + "%"));
                    batterySettingActivity.batteryValue.setTextColor(batterySettingActivity.getResources().getColor(R.color.c_444));
                    batterySettingActivity.sssIcon.setVisibility(8);
                    if (batterySettingActivity.currentMode != battery) {
                        batterySettingActivity.circlePercentView.setValue(battery);
                    }
                    batterySettingActivity.changeLayout.setVisibility(8);
                    batterySettingActivity.unchangeLayout.setVisibility(0);
                    WaveView waveView = batterySettingActivity.waveView;
                    if (batterySettingActivity.currentMode != battery) {
                        // Level is kept within 0..100
                        int level = battery < 0 ? 0 : battery;
                        waveView.level = level <= 100 ? level : 100;
                    }
                    waveView.animating = false;
                    waveView.stopping = false;
                }
                // Keeps the level just shown, so the next run skips circle and wave updates when
                // the level has not changed.
                batterySettingActivity.currentMode = battery;
                return;
            case 11:
                CameraAudioSettingsActivity cameraAudioSettingsActivity = (CameraAudioSettingsActivity) obj;
                // The labels are made visible, then refreshed from the volumes the activity
                // already holds.
                cameraAudioSettingsActivity.ringValueLabel.setVisibility(0);
                cameraAudioSettingsActivity.speakerValueLabel.setVisibility(0);
                cameraAudioSettingsActivity.updateRingValue(cameraAudioSettingsActivity.ringVolume);
                cameraAudioSettingsActivity.updateSpeakerValue(cameraAudioSettingsActivity.speakerVolume);
                return;
            case 12:
                CustomRecordActivity customRecordActivity = (CustomRecordActivity) obj;
                HttpPresenter customRecordPresenter = (HttpPresenter) customRecordActivity.presenter;
                HttpModel customRecordModel = (HttpModel) customRecordPresenter.model;
                // Registers the custom record config request with the model, keyed by the camera
                // serial and answered through ConfigCallback code 7.
                customRecordModel.register("toGetCustomRecordConfig", FileUtils.wrap(customRecordActivity.cameraSn, new ConfigCallback(customRecordPresenter, 7)));
                return;
            case 13:
                DeviceInfoActivity deviceInfoActivity = (DeviceInfoActivity) obj;
                // Expands or collapses the doorbell info section and its icon.
                deviceInfoActivity.toggleExpand(deviceInfoActivity.doorbellInfoLayout, deviceInfoActivity.doorbellIcon);
                return;
            case 14:
                ((DeviceListFragment) obj).loadDeviceList();
                return;
            case 15:
                Callback callback = (Callback) obj;
                DeviceListFragment deviceListFragment = (DeviceListFragment) callback.target;
                deviceListFragment.refreshLayout.finishRefresh(true);
                SmartRefreshLayout listRefreshLayout = deviceListFragment.refreshLayout;
                // Ends the refresh state and allows loading more again.
                listRefreshLayout.setNoMoreData(false);
                return;
            case 16:
                // Rebuilds the manager's device collections from the last device-list response.
                // The bus event is posted on every exit, including when the response or its device
                // list is null.
                DeviceManager2 deviceManager2 = (DeviceManager2) obj;
                deviceManager2.getClass();
                try {
                    // Blocks the calling thread for 200 ms before anything is cleared.
                    Thread.sleep(200L);
                } catch (InterruptedException e5) {
                    e5.printStackTrace();
                }
                deviceManager2.clearAll();
                XMRspDeviceListV2 xMRspDeviceListV2 = deviceManager2.deviceList;
                if (xMRspDeviceListV2 == null) {
                    EventBus.getInstance().post("bus_refresh_device_list");
                    return;
                }
                if (xMRspDeviceListV2.getLayout() != null) {
                    deviceManager2.layouts.addAll(deviceManager2.deviceList.getLayout());
                    if (deviceManager2.layouts != null && !deviceManager2.layouts.isEmpty()) {
                        // Layouts are sorted with comparator code 4, and only when there are some.
                        Collections.sort(deviceManager2.layouts, new LayoutIndexComparator(4));
                    }
                }
                if (deviceManager2.deviceList.getDevice_list() == null) {
                    EventBus.getInstance().post("bus_refresh_device_list");
                    return;
                }
                for (XMRspBaseHomeInfoV2 xMRspBaseHomeInfoV2 : deviceManager2.deviceList.getDevice_list()) {
                    DeviceDigest deviceDigest = new DeviceDigest(xMRspBaseHomeInfoV2.getDevice_name(), xMRspBaseHomeInfoV2.getDevice_model(), xMRspBaseHomeInfoV2.getDevice_sn(), xMRspBaseHomeInfoV2.getDevice_type(), xMRspBaseHomeInfoV2.getOnline_status(), xMRspBaseHomeInfoV2.getProduct_id(), xMRspBaseHomeInfoV2.getDevice_extend(), null, xMRspBaseHomeInfoV2.getPlatform(), xMRspBaseHomeInfoV2.getDevice_info(), xMRspBaseHomeInfoV2.getDevice_user());
                    deviceDigest.setDevice_icon(xMRspBaseHomeInfoV2.getDevice_icon());
                    deviceDigest.setShare_level(xMRspBaseHomeInfoV2.getShare_level());
                    deviceManager2.devices.add(deviceDigest);
                    // Top-level devices of type 2 or 6 go into deviceMap, all others into
                    // sharedDevices, and every one of them is also added to devices.
                    if (deviceDigest.getDevice_type() != 2 && deviceDigest.getDevice_type() != 6) {
                        deviceManager2.sharedDevices.put(deviceDigest.getDevice_sn(), deviceDigest);
                    } else {
                        deviceManager2.deviceMap.put(deviceDigest.getDevice_sn(), deviceDigest);
                    }
                    if (xMRspBaseHomeInfoV2.getChild_list() != null) {
                        ArrayList arrayList = new ArrayList();
                        for (XMRspCameraInfoV2 xMRspCameraInfoV2 : xMRspBaseHomeInfoV2.getChild_list()) {
                            // Each child entry inherits the parent's icon and is marked as
                            // sublevel.
                            DeviceDigest deviceDigest2 = new DeviceDigest(xMRspCameraInfoV2.getChild_name(), xMRspCameraInfoV2.getChild_model(), xMRspCameraInfoV2.getChild_sn(), 0, xMRspCameraInfoV2.getOnline_status(), xMRspCameraInfoV2.getProduct_id(), null, null, null, xMRspCameraInfoV2.getChild_info(), null);
                            deviceDigest2.setDevice_icon(xMRspBaseHomeInfoV2.getDevice_icon());
                            deviceDigest2.setSublevel(true);
                            // Children of type 2 are gathered into one list attached to the parent
                            // and are not added to the flat list. If the parent already has a
                            // list, the gathered ones are not attached.
                            if (xMRspCameraInfoV2.getChild_type() == 2) {
                                arrayList.add(deviceDigest2);
                                if (deviceDigest.getList() == null) {
                                    deviceDigest.setList(arrayList);
                                }
                            } else {
                                // Other children join the flat device list and one of the two
                                // maps, in the same way as top-level devices.
                                deviceManager2.devices.add(deviceDigest2);
                                if (deviceDigest2.getDevice_type() == 2) {
                                    deviceManager2.deviceMap.put(deviceDigest2.getDevice_sn(), deviceDigest2);
                                } else {
                                    deviceManager2.sharedDevices.put(deviceDigest2.getDevice_sn(), deviceDigest2);
                                }
                            }
                        }
                    }
                }
                // A fresh list is saved (and its listeners told) only when one is pending, and a
                // failure there is only printed.
                if (deviceManager2.needsRefresh) {
                    try {
                        deviceManager2.saveDeviceList(true);
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                EventBus.getInstance().post("bus_refresh_device_list");
                return;
            case 17:
                FirmwareOTAUpdateActivity firmwareActivity = ((FirmwareOtaCallback) obj).activity;
                // Marks the update screen initialized, sets update state 2, and drops pending
                // progress messages 1 and 2 before waking the device.
                firmwareActivity.isInitialized = true;
                firmwareActivity.setUpdateState(2);
                Handler handler = firmwareActivity.progressHelper.handler;
                handler.removeMessages(1);
                handler.removeMessages(2);
                DeviceControl deviceControl = DeviceControl.getInstance();
                String productId = firmwareActivity.deviceDigest.getProductId();
                String device_sn = firmwareActivity.deviceDigest.getDevice_sn();
                String wake_key;
                try {
                    // If any link in this chain throws, for example a missing extend or platform,
                    // the wake key falls back to an empty string and the wake-up is still sent.
                    wake_key = firmwareActivity.deviceDigest.getDeviceExtend().getPlatform().getWake_key();
                } catch (Exception e8) {
                    e8.printStackTrace();
                    wake_key = "";
                }
                deviceControl.wakeUpDevice(productId, device_sn, wake_key);
                return;
            case 18:
                ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity) obj;
                // Clears focus from the email field.
                forgotPasswordActivity.emailEdit.clearFocus();
                return;
            case 19:
                final InviteeInformationActivity inviteeInformationActivity = (InviteeInformationActivity) obj;
                // -1 is Activity.RESULT_OK, so the caller receives a success result when this
                // screen closes.
                inviteeInformationActivity.setResult(-1);
                inviteeInformationActivity.finish();
                return;
            case 20:
                AppManager.dismissLoading();
                // The target is the saved result as a String. TextUtils.isEmpty treats null and ""
                // alike as a failed save, and the loading dialog is dismissed first in both cases.
                if (TextUtils.isEmpty((String) obj)) {
                    ToastUtil.showRes(R.string.text_save_failed);
                    return;
                } else {
                    ToastUtil.showRes(R.string.text_save_succeed);
                    return;
                }
            case 21:
                // Opens the keyboard on the confirm dialog's input field.
                InputMethodUtil.showKeyboard(((ConfirmHolder) obj).dialog.input);
                return;
            case 22:
                JSONObject jsonObject = (JSONObject) obj;
                DeviceManager2.getInstance().getClass();
                try {
                    // Applies the JSON payload to device info. A failure is only printed.
                    DeviceInfoParser.applyPayload(jsonObject);
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
                return;
            case 23:
                ((ActivityRefHolder) ((LifecycleCallbacks) obj).payload).navigate();
                return;
            case 24:
                DeviceSession deviceSession = (DeviceSession) obj;
                XmMqttSetting xmMqttSetting = (XmMqttSetting) deviceSession.setting;
                try {
                    deviceSession.client = new MqttAsyncClient("ssl://" + xmMqttSetting.getHost() + ":" + xmMqttSetting.getPort(), xmMqttSetting.getClientId(), new MemoryPersistence());
                    MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
                    DeviceControl.getInstance().getClass();
                    mqttConnectOptions.setSocketFactory(DeviceControl.createSocketFactory());
                    // Each connection uses a clean session, a 10 s connect timeout and a 60 s
                    // keep-alive. Automatic reconnect follows the setting.
                    mqttConnectOptions.setAutomaticReconnect(xmMqttSetting.isAutoConnect());
                    mqttConnectOptions.setCleanSession(true);
                    mqttConnectOptions.setConnectionTimeout(10);
                    mqttConnectOptions.setKeepAliveInterval(60);
                    mqttConnectOptions.setUserName(xmMqttSetting.getUserName());
                    mqttConnectOptions.setPassword(xmMqttSetting.getPassword().toCharArray());
                    ((MqttAsyncClient) deviceSession.client).connect(mqttConnectOptions, xmMqttSetting.getClientId(), (org.eclipse.paho.client.mqttv3.IMqttActionListener) deviceSession.listener);
                    return;
                } catch (Exception e7) {
                    // Any exception while building or starting the connection, including a null
                    // password, is reported to the callback as a failed connect.
                    e7.printStackTrace();
                    ((ConnectResultCallback) deviceSession.callback).onConnectResult(false);
                    return;
                }
            case 25:
                RequestCallback requestCallback = (RequestCallback) obj;
                MyDevicesActivity myDevicesActivity = (MyDevicesActivity) requestCallback.target;
                myDevicesActivity.refreshLayout.finishRefresh(true);
                SmartRefreshLayout devicesRefreshLayout = myDevicesActivity.refreshLayout;
                // Like code 15, but for the devices screen.
                devicesRefreshLayout.setNoMoreData(false);
                return;
            case 26:
                OrderInfoActivity orderInfoActivity = (OrderInfoActivity) obj;
                // Finishes the order screen unless it is already destroyed.
                if (!orderInfoActivity.isDestroyed()) {
                    orderInfoActivity.finish();
                    return;
                }
                return;
            case 27:
                PlaybackHolder playbackHolder = (PlaybackHolder) obj;
                playbackHolder.getClass();
                List list = PlayBackActivity.eventList;
                MVPActivity playBackActivity = playbackHolder.activity;
                CameraPresenter cameraPresenter4 = (CameraPresenter) playBackActivity.presenter;
                // Recording is switched with code 5 before the connection is closed with code 7.
                cameraPresenter4.switchRecording(5, true);
                ((CameraPresenter) playBackActivity.presenter).closeConnection(7);
                return;
            case 28:
                ((PlayBackActivity) ((AvatarCallback) obj).holder).finish();
                return;
            default:
                ((android.widget.ProgressBar) ((BaseCallback) obj).holder).setProgress(100, true);
                return;
        }
    }
}
