/*
 * Receives BLE notifications during device setup and applies each one to whichever page the
 * activity currently shows, found as activity.pageMap.get(activity.currentStep). Raw byte
 * notifications are only logged. A successful notify registration on the Wi-Fi page sends the
 * phone's language and schedules a Wi-Fi scan. Parsed BleData packets are dispatched on their cmd:
 * they update the Wi-Fi list, move the bind progress rows, advance the activity or show a failure
 * dialog, mostly by writing fields of the step views directly. Every packet with a nonzero code
 * also posts a DeviceRunnable on the activity's UI handler.
 */
package com.fenroto.android;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.bean.SNBean;
import com.fenroto.xm_add_device.page_view.BasePageView;
import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.ble.XMBleManager;
import com.xm.ble.bean.BleData;
import com.xm.ble.callback.XMBlePackageNotifyCallback;
import com.xm.ble.callback.XMWriteCallback;
import com.xm.ble.exception.BleException;
import com.xm.xm_log_lib.LogFileManager;

import java.util.Locale;

import org.json.JSONObject;

public final class BleNotifyCallback extends XMBlePackageNotifyCallback {
    /**
     * The host whose currentStep and pageMap decide which page a notification affects; each
     * handler checks the page type before casting, so a notification for another page is dropped.
     */
    public final AddDeviceActivity activity;

    public BleNotifyCallback(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBleSignalReception(byte[] data) {
        super.onBleSignalReception(data);
        if (data == null) {
            return;
        }
        // new String(data) decodes with the platform default charset; the text only feeds the two
        // logs below, together with the current step number.
        String desc = new String(data);
        LogFileManager.get().putBleLog("\u84dd\u7259\u63a5\u6536\u901a\u77e5\uff1a" + desc + " mCurrentPageType\uff1a" + activity.currentStep);
        AddDeviceActivity.logDeviceEvent("DEV", XmLogBean.getXmLogBean(0, "\u84dd\u7259\u63a5\u6536\u6570\u636e:", XmLogBean.log_step_ble_device_report, desc));
    }

    @Override
    public void onNotifySuccess() {
        String text = "\u6ce8\u518c\u5b8c\u6210";
        Log.e("tag", text);
        JSONObject xmBean = XmLogBean.getXmLogBean(0, "\u84dd\u7259\u6ce8\u518c\u901a\u77e5\u5b8c\u6210", XmLogBean.log_step_ble_deviceStatus, "");
        AddDeviceActivity.logDeviceEvent(null, xmBean);
        LogFileManager.get().putBleLog("\u84dd\u7259\u6ce8\u518c\u901a\u77e5\u5b8c\u6210");
        // Only when the Wi-Fi page is showing does registration lead anywhere: the language is
        // sent, then the scan runnable is posted 100 ms later on the activity's UI handler.
        if (activity.pageMap.get(activity.currentStep) instanceof StepView5BleConnectWifi) {
            StepView5BleConnectWifi step = (StepView5BleConnectWifi) activity.pageMap.get(activity.currentStep);
            try {
                // getLanguage() returns only the language code, e.g. "en" for an en_US default
                // locale.
                Locale locale = Locale.getDefault();
                XMBleManager.getInstance().setDeviceLanguage(locale.getLanguage(), new XMWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total) {
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogFileManager.get().putBleLog("setDeviceLanguage fail:" + exception.getDescription());
                    }
                });
            } catch (Exception e) {
                // Any exception from the write is swallowed, so the scan below is still scheduled.
                e.printStackTrace();
            }
            ((AddDeviceActivity) step.host).uiHandler.postDelayed(step.wifiScanRunnable, 100L);
            Logger.trace();
        }
    }

    @Override
    public void onNotifyFailure(BleException exception) {
        // Failure is only recorded, with description and code in both logs; no page state changes.
        JSONObject xmBean = XmLogBean.getXmLogBean(0, "\u84dd\u7259\u6ce8\u518c\u901a\u77e5\u9519\u8bef", XmLogBean.log_step_ble_deviceStatus, "" + (exception.getDescription() + " code:" + exception.getCode()));
        AddDeviceActivity.logDeviceEvent(null, xmBean);
        LogFileManager.get().putBleLog("\u84dd\u7259\u901a\u77e5\u9519\u8bef\uff1a" + exception.getDescription() + " code:" + exception.getCode());
    }

    @Override
    public void onBleSignalReception(BleData data) {
        if (data == null) {
            return;
        }
        // The whole packet is serialised to JSON for the BLE log before dispatch; the code check
        // at the end runs for every cmd, matched or not.
        LogFileManager.get().putBleLog("onBleSignalReception:" + Globals.DEFAULT_OPTIONS.toJson(data));
        int cmd = data.getCmd();
        // cmd 1: the device has answered the Wi-Fi configuration while the connecting page is
        // showing.
        if (cmd == 1) {
            if (activity.pageMap.get(activity.currentStep) instanceof StepView6BleConnecting) {
                StepView6BleConnecting step = (StepView6BleConnecting) activity.pageMap.get(activity.currentStep);
                step.submitConfig(XmLogBean.getXmLogBean(0, "\u914d\u7f6eWiFi\uff1a\u8bbe\u5907\u5df2\u56de\u590d", XmLogBean.log_step_ble_device_report, ""));
                step.currentState = 3;
                step.sendSucceeded = true;
                ((AddDeviceActivity) step.host).uiHandler.removeCallbacks(step.connectTimeoutTask);
                step.post(new ConnectingStepTask(step, 2));
            }
        } else if (cmd == 1003) {
            // cmd 1003: bind progress; the payload's process value selects which progress row is
            // active.
            BleData.Payload payload = data.getPayload(BleData.Payload.class);
            int process = payload.getProcess();
            if (process == 0) {
                LogFileManager.get().putBleLog("\u89e6\u53d1 Process \u56de\u8c03 ");
                JSONObject xmBean = XmLogBean.getXmLogBean(0, "\u84dd\u7259\u63a5\u6536\u6570\u636e:", XmLogBean.log_step_ble_device_report, "\u53bb\u7684\u7ed1\u5b9a\u8fdb\u5ea6");
                AddDeviceActivity.logDeviceEvent(null, xmBean);
            }
            // The serial is stored globally whichever page is showing, before the page check
            // below.
            AnimationFactory.currentSn = payload.getSn();
            if (activity.pageMap.get(activity.currentStep) instanceof StepView6BleConnecting) {
                StepView6BleConnecting step = (StepView6BleConnecting) activity.pageMap.get(activity.currentStep);
                String sn = payload.getSn();
                // A null serial keeps the one the page already holds.
                if (sn != null) {
                    step.deviceSn = sn;
                }
                // A process outside 0..6 leaves the rows untouched. Example: process 3 maps to row
                // 3, and process 5 maps to row 4.
                if (process >= 0 && process <= 6) {
                    step.currentState = 5;
                    step.setBindState(0, 5);
                    int current = step.bindStateIndex;
                    // map the device's bind process (0..6) onto the visible step rows
                    switch (process) {
                        case 0:
                            current = 1;
                            break;
                        case 1:
                            current = 2;
                            break;
                        case 2:
                        case 3:
                            current = 3;
                            break;
                        case 4:
                        case 5:
                            current = 4;
                            break;
                        case 6:
                            current = 5;
                            break;
                        default:
                            break;
                    }
                    // The loading animation is created once and reused for every row.
                    if (step.bindAnimation == null) {
                        step.bindAnimation = AnimationFactory.createLoadingAnimation();
                    }
                    // current is at most 5, so rows are redrawn only when the page has at least
                    // current + 1 text views.
                    if (current < step.bindStateTexts.length) {
                        // -1 means no row is active yet; otherwise the previous row's animation is
                        // cancelled and it is shown as done. Example: active row 2 and process 4
                        // make row 2 a check and row 4 the loading row. A repeated process marks
                        // the same row done, then sets it back to loading.
                        if (step.bindStateIndex != -1) {
                            step.bindAnimation.cancel();
                            step.bindStateIcons[step.bindStateIndex].clearAnimation();
                            step.bindStateIcons[step.bindStateIndex]
                                    .setImageResource(com.fenroto.xm_add_device.R.mipmap.icon_bind_check);
                            step.bindStateTexts[step.bindStateIndex]
                                    .setTextColor(step.getResources()
                                    .getColor(com.fenroto.xm_add_device.R.color.color_theme));
                        }
                        int index = step.bindStateIndex = current;
                        step.bindStateTexts[index]
                                .setTextColor(step.getResources()
                                .getColor(com.fenroto.xm_add_device.R.color.c_444));
                        step.bindStateLayouts[current].setVisibility(View.VISIBLE);
                        step.bindStateIcons[current]
                                .setImageResource(com.fenroto.xm_add_device.R.drawable.gif_loading);
                        step.bindStateIcons[current].startAnimation(step.bindAnimation);
                    }
                    Logger.trace();
                }
            }
        } else if (cmd == 3) {
            // cmd 3: the device has answered the scan request; only a log entry is submitted.
            if (activity.pageMap.get(activity.currentStep) instanceof StepView5BleConnectWifi) {
                BasePageView view = (StepView5BleConnectWifi) activity.pageMap.get(activity.currentStep);
                view.submitConfig(XmLogBean.getXmLogBean(0, "\u626b\u63cfWiFi\uff1a\u8bbe\u5907\u5df2\u56de\u590d", XmLogBean.log_step_ble_device_report, ""));
                Logger.trace();
            }
        } else if (cmd == 4 || cmd == 1000) {
            // cmd 4 and 1000 both carry one Wi-Fi entry for the Wi-Fi page.
            if (activity.pageMap.get(activity.currentStep) instanceof StepView5BleConnectWifi) {
                StepView5BleConnectWifi step = (StepView5BleConnectWifi) activity.pageMap.get(activity.currentStep);
                // Marked as started even when the payload or SSID is missing.
                step.scanStarted = true;
                if (data.getPayload() != null && !TextUtils.isEmpty(data.getPayload().getSsid())) {
                    // An entry matching the phone's current SSID is shown in the phone Wi-Fi row
                    // instead of being added to the list.
                    if (data.getPayload().getSsid().equals(step.currentSsid)) {
                        step.phoneWifiText.setText(step.currentSsid);
                        step.findViewById(com.fenroto.xm_add_device.R.id.layout_phone_wifi).setVisibility(View.VISIBLE);
                    } else {
                        // Entries are appended as they arrive; no duplicate check happens here.
                        step.wifiList.add(data.getPayload());
                        // While scanning, each entry restarts the 6000 ms timeout, so it fires 6 s
                        // after the last entry rather than the first. The timeout is both removed
                        // and posted on the phoneWifiText view.
                        if (step.scanning) {
                            ((AddDeviceActivity) step.host).uiHandler.post(new WifiStepTask(step, 3));
                            View nameView = step.phoneWifiText;
                            TimeoutTask task = step.wifiTimeoutRunnable;
                            nameView.removeCallbacks(task);
                            step.phoneWifiText.postDelayed(task, 6000L);
                        }
                    }
                }
            }
        } else if (cmd == 5) {
            boolean onConnectingPage = activity.pageMap.get(activity.currentStep) instanceof StepView6BleConnecting;
        } else if (cmd == 8) {
            // cmd 8: on the connecting page, code 0 moves the activity to step 5 and drops the
            // cached page 6, so it is rebuilt when shown again.
            if (activity.pageMap.get(activity.currentStep) instanceof StepView6BleConnecting) {
                if (data.getCode() == 0) {
                    activity.currentStep = 5;
                    if (activity.pageMap.containsKey(6)) {
                        activity.pageMap.remove(Integer.valueOf(6));
                    }
                    activity.refreshCurrentPage();
                } else {
                    // Exceptions from disconnecting are swallowed so the dialog below is still
                    // shown.
                    try {
                        XMBleManager.getInstance().disconnectAllDevice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] texts = {"OK"};
                    int[] colors = {activity.getResources().getColor(com.fenroto.xm_add_device.R.color.color_theme)};
                    DialogBuilder builder = new DialogBuilder();
                    builder.title = activity.getString(com.fenroto.xm_add_device.R.string.text_step_3);
                    builder.buttons = texts;
                    builder.buttonColors = colors;
                    ActionSheetDialog dialog = builder.build(activity);
                    // Back and outside taps cannot dismiss it; only the single button, handled by
                    // ActionCallback mode 3, can.
                    dialog.setCancelable(false);
                    dialog.listener = new ActionCallback(3, this, dialog);
                    dialog.show();
                }
            }
        } else if (cmd == 9) {
            data.getPayload(SNBean.class).getSn();
            Logger.trace();
        } else if (cmd == 1001) {
            // cmd 1001: bind result; on the connecting page a zero code stores state 6 and the
            // serial from the payload.
            if (activity.pageMap.get(activity.currentStep) instanceof StepView6BleConnecting) {
                StepView6BleConnecting step = (StepView6BleConnecting) activity.pageMap.get(activity.currentStep);
                // A nonzero code is the device's reason for a failed bind, shown on the bind page.
                if (data.getCode() != 0) {
                    activity.startConnectingDelayed(data.getCode(), data.getMsg());
                } else {
                    String sn = data.getPayload().getSn();
                    step.currentState = 6;
                    step.deviceSn = sn;
                }
            } else if (activity.currentStep == 5) {
                activity.startConnectingDelayed(-15, "time out");
            }
        }
        // This is in addition to any branch above. Example: a cmd 8 failure both shows the dialog
        // and posts this runnable.
        if (data.getCode() != 0) {
            activity.uiHandler.post(new DeviceRunnable(1, this, data));
        }
    }
}
