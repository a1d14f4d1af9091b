/*
 * Listener that drives the firmware OTA activity from response codes. Code 9989 either restarts a
 * camera version status query, when the activity is initialized, or sends an OTA check for a
 * matching device. Code 11000 turns the check result into an update state. Code 0 parses the
 * payload as an MqttOTABean for this device and turns upgrade states into progress ranges, state
 * changes and a delayed completion action. It writes shared activity state such as loadTask,
 * isLoading and the progressHelper fields.
 */
package com.fenroto.android;

import android.os.Handler;

import com.fenroto.xm_live_p2p1.activity.FirmwareOTAUpdateActivity;
import com.fenroto.xm_live_p2p1.entity.MqttOTABean;
import com.xm.xm_log_lib.LogFileManager;

import org.json.JSONObject;

public final class FirmwareOtaCallback extends Listener2 {
  public final FirmwareOTAUpdateActivity activity;

  public FirmwareOtaCallback(FirmwareOTAUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(int what, boolean isResultOk, String message, JSONObject data) {
    if (what == 9989) {
      if (this.activity.isInitialized) {
        String deviceSn = this.activity.deviceDigest.getDevice_sn();
        // Any earlier load task is cancelled before loadTask is replaced, so only the newest query
        // stays tracked.
        if (this.activity.loadTask != null) {
          this.activity.loadTask.cancel();
        }
        ScreenHelper.showLoading(this.activity);
        this.activity.isLoading = true;
        LoadCallback callback = new LoadCallback(this.activity, 1);
        this.activity.loadTask = Preconditions.getCameraVerStatus(deviceSn, callback);
        return;
      }
      String json = data.toString();
      MqttOTABean bean = (MqttOTABean) Globals.DEFAULT_OPTIONS.fromJson(MqttOTABean.class, json);
      // A null bean, a missing device or missing expands ends the handling with no state change.
      if (bean == null) {
        return;
      }
      if (this.activity.deviceDigest == null) {
        return;
      }
      if (bean.getExpands() == null) {
        return;
      }
      // Messages carrying another device serial are ignored.
      if (!this.activity.deviceDigest.getDevice_sn().equals(bean.getExpands().getSn())) {
        return;
      }
      // Status 1 sends an OTA check for this device. Any other status sets update state 3, the
      // same state used for errors below.
      if (bean.getPayload().getStatus() == 1) {
        DeviceControl deviceControl = DeviceControl.getInstance();
        String productId = this.activity.deviceDigest.getProductId();
        String deviceId = this.activity.deviceDigest.getDevice_sn();
        String deviceKey = "";
        // The wake key stays empty when any part of the lookup chain throws, and the check is
        // still sent.
        try {
          deviceKey = this.activity.deviceDigest.getDeviceExtend().getPlatform().getWake_key();
        } catch (Exception e) {
          e.printStackTrace();
        }
        deviceControl.sendCheckOta(productId, deviceId, deviceKey);
        // Only the message at position 1 sets the update total.
        if (bean.getPayload().getCur_position() == 1) {
          this.activity.progressHelper.setTotal(bean.getPayload().getUpdate_total());
        }
      } else {
        this.activity.setUpdateState(3);
      }
    } else if (what == 11000) {
      // A success sets state 4 only when the activity is not initialized. A failure always sets
      // state 3.
      if (isResultOk) {
        if (!this.activity.isInitialized) {
          this.activity.setUpdateState(4);
        }
      } else {
        int i = FirmwareOTAUpdateActivity.DEFAULT_STATE;
        this.activity.setUpdateState(3);
      }
    } else if (what == 0) {
      // Logs the raw payload, or an empty string when data is null.
      LogFileManager.get().putOtaLog(data != null ? data.toString() : "");
      String json = data.toString();
      MqttOTABean bean = (MqttOTABean) Globals.DEFAULT_OPTIONS.fromJson(MqttOTABean.class, json);
      if (bean == null) {
        return;
      }
      if (this.activity.deviceDigest == null) {
        return;
      }
      if (bean.getExpands() == null
          || !this.activity.deviceDigest.getDevice_sn().equals(bean.getExpands().getSn())) {
        LogFileManager.get().putOtaLog("non-current SN message");
        return;
      }
      StringBuilder sb;
      // For UpgradeStatus, update_state 0 sets state 3 and shows the error code. State 1 counts a
      // success, state 2 marks updating, and state 3 advances the progress bar.
      if ("UpgradeStatus".equals(bean.getNotifyId())) {
        sb = new StringBuilder();
        sb.append("isResultOk:");
        sb.append(isResultOk);
        sb.append(" isUpdate:");
        sb.append(this.activity.isInitialized);
        LogFileManager.get().putOtaLog(sb.toString());
        if (bean.getPayload().getUpdate_state() == 0) {
          this.activity.setUpdateState(3);
          sb = new StringBuilder();
          sb.append("error:");
          sb.append(bean.getPayload().getCode());
          this.activity.tvFailTips.setText(sb.toString());
          return;
        }
        if (bean.getPayload().getUpdate_state() == 1) {
          var progress = this.activity.progressHelper;
          progress.log("setOtaSucceed num:" + progress.total + " succed:" + progress.succeedCount);
          // With a total of 2, the first success animates from 50 to 74 and the second goes to
          // 100. A single update goes straight to 100.
          if (progress.total == 1) {
            progress.startProgress = 100;
            progress.endProgress = 100;
          } else if (progress.succeedCount == 0) {
            progress.startProgress = 50;
            progress.endProgress = 74;
          } else {
            progress.startProgress = 100;
            progress.endProgress = 100;
          }
          // The counter rises only after the range is chosen, because the range depends on how
          // many parts had already succeeded.
          progress.succeedCount++;
          Handler progressHandler = progress.handler;
          // Pending messages 1 and 2 are dropped before message 2 is scheduled in 20 ms, so only
          // one progress step runs toward the new range.
          progressHandler.removeMessages(1);
          progressHandler.removeMessages(2);
          progressHandler.sendEmptyMessageDelayed(2, 20L);
          // When the current position equals the total, action 17 runs one second later on the
          // main handler.
          if (bean.getPayload().getUpdate_total() == bean.getPayload().getCur_position()) {
            Handler handler = this.activity.mainHandler;
            ActionRunnable r = new ActionRunnable(17,
                this);
            handler.postDelayed(r, 1000L);
          }
        } else if (bean.getPayload().getUpdate_state() == 2) {
          // Position 1 records the total and sets state 1. Every state-2 message refreshes the
          // updating text.
          if (bean.getPayload().getCur_position() == 1) {
            this.activity.progressHelper.setTotal(bean.getPayload().getUpdate_total());
            this.activity.setUpdateState(1);
          }
          this.activity.tvUpdating.setText(com.fenroto.xm_live_p2p1.R.string.text_firmware_updating);
        } else if (bean.getPayload().getUpdate_state() == 3) {
          var progress = this.activity.progressHelper;
          progress.log("setNexProgress:num:" + progress.total + " succeed:" + progress.succeedCount);
          // Ranges while updating: a single update runs 50 to 99. With more updates it runs 25 to
          // 49 before any success and 75 to 99 after one.
          if (progress.total == 1) {
            progress.startProgress = 50;
            progress.endProgress = 99;
          } else if (progress.succeedCount == 0) {
            progress.startProgress = 25;
            progress.endProgress = 49;
          } else {
            progress.startProgress = 75;
            progress.endProgress = 99;
          }
          Handler progressHandler = progress.handler;
          progressHandler.removeMessages(1);
          progressHandler.removeMessages(2);
          progressHandler.sendEmptyMessageDelayed(2, 20L);
        }
      } else if ("WatchDevice".equals(bean.getActionId())) {
        // A WatchDevice status of -6 shows the text_device_unline toast and sets state 3.
        if (bean.getPayload().getStatus() == -6) {
          ToastUtil.showToast(com.fenroto.xm_live_p2p1.R.string.text_device_unline);
          this.activity.setUpdateState(3);
        }
      }
    }
  }
}
