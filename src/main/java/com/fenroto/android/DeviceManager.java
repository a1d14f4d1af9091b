/*
 * Keeps keep-alive bookkeeping for devices and drives a repeating timer. startTimer replaces any
 * running timer with a new one that runs a PollTask every intervalMs, but only when maxCount is
 * non-zero. sendKeepAlive publishes a KeepAlive command through DeviceControl while it is
 * connected. tickKeepAlive advances the per-serial KeepAliveState count and stops the timer once
 * the count reaches maxCount. The timer fields, maxCount and keepAliveStates are shared by all of
 * these through the single instance from getInstance.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenroto.xmapi.bean.DeviceDigest;
import com.xm.xm_log_lib.LogFileManager;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

public final class DeviceManager {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still produce one
     * instance.
     */
    public static DeviceManager instance;
    /**
     * Caps the per-device tick count in tickKeepAlive; while it is 0, startTimer only logs and
     * schedules nothing.
     */
    public int maxCount = 0;
    public final Callback2 pingTask = new Callback2(26, this);
    public final ActivityHolder wakeTask = new ActivityHolder(3, this);
    /**
     * Keyed by device serial, with KeepAliveState values read and updated by tickKeepAlive.
     */
    public final HashMap keepAliveStates = new HashMap<>();
    /**
     * Bound to the looper of whichever thread first builds the singleton.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public Timer timer;
    public PollTask timerTask;
    public boolean running;
    public final boolean enabled = true;
    public final int intervalMs = 23000;

    public static synchronized DeviceManager getInstance() {
        if (instance == null)
            instance = new DeviceManager();
        return instance;
    }

    public final void startTimer() {
        try {
            // Cancelling first keeps repeated calls from stacking timers on this instance.
            stopTimer();
            LogFileManager.get().putMqttLog("Wake_up count:" + this.maxCount);
            if (this.maxCount == 0) {
                return;
            }

            this.timer = new Timer();
            this.timerTask = new PollTask(1, this);
            // First run after 50 ms, then every 23000 ms; Timer.schedule with a period measures
            // each delay from the end of the previous run.
            this.timer.schedule(this.timerTask, 50L, (long) intervalMs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** Stops the keep-alive timer until the app comes back to the foreground. */
    public final void release() {
        this.running = false;
        stopTimer();
    }

    public final void stopTimer() {
        try {
            if (this.timerTask != null) {
                this.timerTask.cancel();
            }

            if (this.timer != null) {
                this.timer.cancel();
            }

            // Cleared because a cancelled Timer cannot be scheduled again, so the next startTimer
            // must build fresh objects.
            this.timerTask = null;
            this.timer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sendKeepAlive(DeviceManager manager, DeviceDigest digest) {
        digest.getDevice_sn();

        if (manager.enabled && DeviceControl.getInstance().isConnected()) {
            String wakeKey = digest.getDeviceExtend().getPlatform().getWake_key();
            DeviceControl control = DeviceControl.getInstance();
            String productId = digest.getProductId();
            String deviceSn = digest.getDevice_sn();
            JSONObject params = new JSONObject();
            JSONObject options = new JSONObject();
            try {
                // The wake key is sent only when present; productId and sn are always included.
                if (!TextUtils.isEmpty(wakeKey)) {
                    params.put("wake_key", wakeKey);
                }
                params.put("productId", productId);
                params.put("sn", deviceSn);
                options.put("duration", 30);
                options.put("enabled", 1);
                // Each command carries the next DeviceControl sequence number as a string.
                control.publishCommand(Callback2.CMD_KEEP_ALIVE, control.mqttSetting.getPublish(), DeviceControl.buildAction("KeepAlive", params, options), "" + control.nextSeq());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean tickKeepAlive(DeviceManager manager, String deviceSn) {
        // This serial always yields false, without touching its state.
        if (deviceSn.equals("LVD01A2210000300")) {
            return false;
        }
        KeepAliveState state = (KeepAliveState) manager.keepAliveStates.get(deviceSn);
        // Only state 1 counts. With maxCount 3, the first three calls return true with counts 1, 2
        // and 3, and the fourth stops the timer and returns false.
        if (state.state == 1) {
            if (state.count < manager.maxCount) {
                state.count += 1;
                LogFileManager.get().putMqttLog("保活 count:" + state.count + " max count:" + manager.maxCount);
                Logger.trace();
                return true;
            }

            manager.stopTimer();
        }

        return false;
    }
}
