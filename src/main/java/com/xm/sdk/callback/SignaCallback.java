/*
 * Routes JSON messages exchanged with a peer-to-peer device to a StreamListener. Replies to
 * app-to-device commands enter through callbackAPPToDev and are logged. A large switch on the
 * integer command code then picks one listener method: a few codes fan out to two methods, and
 * some codes share one. Finally the message is appended to the P2P log file. Device-to-app pushes
 * enter through callbackDevToAPP and go to a single listener method with the code unchanged. Two
 * pieces of state are shared across calls: the replaceable StreamListener and an optional
 * custom-send callback that intercepts progress reports on code 9999. Code 1 also stores the
 * device type in a static holder and a per-serial relay value in shared preferences before the
 * listener hears about it.
 */
package com.xm.sdk.callback;

import com.fenroto.android.StringUtils;
import com.xm.sdk.SharedPrefsHelper;
import com.xm.sdk.StaticIntHolder;
import com.xm.sdk.apis.XmP2PClient;
import com.xm.sdk.interfaces.av.StreamListener;
import com.xm.sdk.log.XMLog;
import com.xm.xm_log_lib.LogFileManager;

import org.json.JSONObject;

/**
 * No method here synchronizes, so the listener and custom-send fields are read and written without
 * any locking.
 */
public class SignaCallback {
    /**
     * Package-private and never null-checked, yet every dispatch dereferences it. It must be set
     * by the constructor or setStreamListener before any callback arrives, or a
     * NullPointerException escapes to the caller.
     */
    StreamListener streamListener;

    /**
     * Maps a reply's command code to its listener method. Codes with no case fall out of the
     * switch silently, so the only trace of them is the log line written first. The sn argument is
     * used only by code 1, which keys stored relay data on it.
     */
    private void dispatchAppToDev(String sn, int cmd, JSONObject json) {
        // Logged before dispatch, so the message is recorded even when the listener or a branch
        // below throws. The text is the prefix built from the code and the arrow marker, followed
        // by the full JSON.
        XMLog.log(StringUtils.buildCmdPrefix(cmd, "CMD--->", "  ").append(json.toString()).toString());
        switch (cmd) {
            // Cases are not in numeric order, so search for a code rather than scanning for it.
            case 23:
                streamListener.onOptionSDCardProcResult(json);
                break;

            // Both codes share one listener method, so the listener can tell them apart only by
            // reading the JSON.
            case 27:
            case 28:
                streamListener.onSetSpotlightProcResult(json);
                break;
            case 41:
                streamListener.onSyncDeviceInfoProcResult(json);
                break;
            case 328:
                streamListener.onGetLightSwitchProcResult(json);
                break;
            case 329:
                streamListener.onSetLightSwitchProcResult(json);
                break;

            // The custom-send callback only sees messages that carry CommId. Otherwise, or when no
            // callback is registered, the message falls through to onSendCustomParameterResult.
            case 9999:
                // Progress report of a custom data transfer goes to the custom send callback
                if (json.has("CommId")) {
                    try {
                        if (customSendCallback != null) {
                            // These zero defaults are what onSendResult receives for CommId 0 and
                            // 3, because the packet counters are read only for 1 and 2.
                            int totalPacket = 0;
                            int curPacket = 0;
                            int commId = json.getInt("CommId");
                            // For CommId 1 or 2 both counters are required. A missing key throws
                            // JSONException, which is caught below, so the message ends up at
                            // onSendCustomParameterResult instead of the callback.
                            if (commId == 1 || commId == 2) {
                                totalPacket = json.getInt("TotalPacket");
                                curPacket = json.getInt("CurPacket");
                            }

                            XMLog.log(json.toString());
                            // The CommId value is passed through as the status argument; for
                            // example, CommId 2 with TotalPacket 10 and CurPacket 4 yields
                            // onSendResult(2, 10, 4).
                            switch (commId) {
                                case 0:
                                    customSendCallback.onSendResult(0, totalPacket, curPacket);
                                    XMLog.log("错误");
                                    // Returning here, rather than breaking, keeps the message away
                                    // from onSendCustomParameterResult once the custom callback
                                    // has handled it.
                                    return;
                                case 1:
                                    customSendCallback.onSendResult(1, totalPacket, curPacket);
                                    XMLog.log("有丢包");
                                    return;

                                case 2:
                                    customSendCallback.onSendResult(2, totalPacket, curPacket);
                                    XMLog.log("正常接收数据");
                                    return;
                                case 3:
                                    customSendCallback.onSendResult(3, totalPacket, curPacket);
                                    XMLog.log("接收所有数据完成");
                                    return;
                                // A CommId outside 0 to 3 is swallowed too: with a callback
                                // registered, it reaches neither the callback nor the stream
                                // listener.
                                default:
                                    return;
                            }
                        }
                    } catch (Exception e) {
                        // A JSON error is only printed, and control continues to the stream
                        // listener below.
                        e.printStackTrace();
                    }
                }

                // Reached when CommId is absent, when no custom callback is set, or when reading
                // the progress fields failed.
                this.streamListener.onSendCustomParameterResult(json);
                break;
            case 13:
                this.streamListener.onSetVideoResolutionProcResult(json);
                break;

            case 373:
                this.streamListener.onSyncQuickVoiceResult(json);
                break;
            case 10:
                this.streamListener.onStartTalkbackProcResult(json);
                break;
            case 11:
                this.streamListener.onStopTalkbackProcResult(json);
                break;
            case 12:
                this.streamListener.onxMP2P_CMD_SET_OPT_CHANNEL(json);
                break;
            case 14:
                this.streamListener.onGetWiFiListInfoProcResult(json);
                break;
            case 25:
                this.streamListener.onSetCameraWorkModeProcResult(json);
                break;
            case 4:
                this.streamListener.onOpenCameraMicProcResult(json);
                break;
            case 5:
                this.streamListener.onCloseCameraMicProcResult(json);
                break;
            case 6:
                this.streamListener.onOpenCameraSpeakerProcResult(json);
                break;
            case 7:
                this.streamListener.onCloseCameraSpeakerProcResult(json);
                break;
            case 8:
                this.streamListener.onStartAudioStreamProcResult(json);
                break;
            case 9:
                this.streamListener.onStopAudioStreamProcResult(json);
                break;
            case 26:
                this.streamListener.onAddCameraProcResult(json);
                break;
            case 400:
                this.streamListener.onLockCameraProcResult(json);
                break;

            case 2000:
                this.streamListener.onUploadDeviceLogProcResult(json);
                break;

            // Connection replies update shared state before the listener is told. By the time
            // onStartConnect runs, the device type and relay value from this reply are already
            // stored, unless reading them threw.
            case 1:
                try {
                    // This is a substring test on the whole JSON text, so it also matches when the
                    // word appears inside another key or value. getInt then throws if the field is
                    // absent or not numeric, and the catch below skips the relay step as well.
                    if (json.toString().contains("devtype")) {
                        int devType = json.getInt("devtype");
                        // The holder is static, so a later connection reply from any device
                        // overwrites it; it reflects only the most recent reply.
                        StaticIntHolder.value = devType;
                    }

                    if (json.toString().contains("relay")) {
                        int relay = json.getInt("relay");
                        XMLog.log(sn + " relay save -->" + relay);
                        // Stored with the device serial as key, so each device keeps its own relay
                        // value.
                        SharedPrefsHelper.put(XmP2PClient.getContext(), sn, relay);
                    } else {
                        // Without a relay field, the stored value is reset to 0 rather than left
                        // at its previous value.
                        SharedPrefsHelper.put(XmP2PClient.getContext(), sn, 0);
                    }
                } catch (Exception e) {
                    // A parse or storage failure is only printed, and the listener below is still
                    // notified.
                    e.printStackTrace();
                }

                // Called whether or not the state updates above succeeded.
                this.streamListener.onStartConnect(json);
                break;
            case 21:
                this.streamListener.onSetCameraAlarmVolumeProcResult(json);
                break;
            case 2002:
                this.streamListener.onDebugModeProcResult(json);
                break;
            case 16:
                this.streamListener.onSetDeviceSceneModeProcResult(json);
                break;
            case 17:
                this.streamListener.onSetCameraSwitchProcResult(json);
                break;
            case 2:
                this.streamListener.onStartVideoStreamProcResult(json);
                break;
            case 3:
                this.streamListener.onStopVideoStreamProcResult(json);
                break;
            case 100:
                this.streamListener.onGetDeviceInformationProcResult(json);
                break;
            case 901:
                this.streamListener.onManualRecordVideoProcResult(json);
                break;
            case 300:
                this.streamListener.onSetToneLanguageProcResult(json);
                break;
            case 301:
                this.streamListener.onChangeDevicePasswordProcResult(json);
                break;
            case 302:
                this.streamListener.onFormatSDCardProcResult(json);
                break;
            case 303:
                this.streamListener.onSetRecFileLengthByTimeProcResult(json);
                break;
            case 304:
                this.streamListener.onSetMotionDetectParamProcResult(json);
                break;
            case 305:
                this.streamListener.onSetResolutionProcResult(json);
                break;
            case 306:
                this.streamListener.onSetBitRateProcResult(json);
                break;
            case 307:
                this.streamListener.onSetMirrorModeProcResult(json);
                break;
            case 308:
                this.streamListener.onSetIRModeProcResult(json);
                break;
            case 309:
                this.streamListener.onSetPIRSwitchProcResult(json);
                break;
            case 310:
                this.streamListener.onSetPIRSensitivityProcResult(json);
                break;
            case 311:
                this.streamListener.onSetArmingInfoProcResult(json);
                break;
            case 312:
                this.streamListener.onConfigWIFIProcResult(json);
                break;
            case 313:
                this.streamListener.onSyncDevicetimeProcResult(json);
                break;
            case 314:
                this.streamListener.onRebootDeviceProcResult(json);
                break;
            case 315:
                this.streamListener.onGetDeviceTimeProcResult(json);
                break;

            case 102:
                this.streamListener.onGetSDCardInformationProcResult(json);
                break;
            case 103:
                this.streamListener.onGetCameraInfoProcResult(json);
                break;
            case 104:
                this.streamListener.onGetRecordFileCfgLenProcResult(json);
                break;
            case 105:
                this.streamListener.onGetMotionDetectParamProcResult(json);
                break;
            case 106:
                this.streamListener.onGetMotionDetectStatusProcResult(json);
                break;
            case 107:
                this.streamListener.onGetArmingInfoProcResult(json);
                break;
            case 108:
                this.streamListener.onGetArmStatusProcResult(json);
                break;
            case 109:
                this.streamListener.onGetMirrorModeProcResult(json);
                break;
            case 110:
                this.streamListener.onGetIRModeProcResult(json);
                break;
            case 111:
                this.streamListener.onGetPIRSwitchProcResult(json);
                break;
            case 112:
                this.streamListener.onGetPIRSensitivityProcResult(json);
                break;

            case 116:
                this.streamListener.onSearchRecordDateListProcResult(json);
                break;
            case 117:
                this.streamListener.onSearchRecordFileListProcResult(json);
                break;
            case 118:
                this.streamListener.onStartFetchRecThumbProcResult(json);
                break;
            case 119:
                this.streamListener.onStopFetchRecThumbProcResult(json);
                break;
            case 200:
                this.streamListener.onPlayDeviceRecordVideoProcResult(json);
                break;
            case 201:
                this.streamListener.onPlayRecViewCtrlProcResult(json);
                break;
            case 202:
                this.streamListener.onPlayRecOffsetCtrlProcResult(json);
                break;
            case 43:
                this.streamListener.onSetCameraScreenBrightnessProcResult(json);
                break;
            case 900:
                this.streamListener.onManualSnapshotProcResult(json);
                break;
            case 326:
                this.streamListener.onGetDeviceAudioVolProcResult(json);
                break;
            case 325:
                this.streamListener.onSetDeviceAudioVolProcResult(json);
                break;
            case 324:
                this.streamListener.onxMP2P_CMD_GET_VIDEOAREAPTZ(json);
                break;
            case 323:
                this.streamListener.onxMP2P_CMD_SET_VIDEOAREAPTZ(json);
                break;
            case 121:
                this.streamListener.onGetDeviceConnectedSessionNumProcResult(json);
                break;
            case 320:
                this.streamListener.onGetCameraVideoMode(json);
                break;
            case 319:
                this.streamListener.onSetCameraVideoMode(json);
                break;
            case 321:
                this.streamListener.onSetVideoQualityProcResult(json);
                break;
            case 322:
                this.streamListener.onGetCameraClarityProcResult(json);
                break;

            case 101:
                this.streamListener.onGetCameraBatteryProcResult(json);
                break;

            case 318:
                this.streamListener.onxMP2P_CMD_GET_PLANRECORDINFO(json);
                break;
            case 317:
                this.streamListener.onxMP2P_CMD_SET_PLANRECORDINFO(json);
                break;
            case 120:
                this.streamListener.onDeleteRecFileOfStorageProcResult(json);
                break;
            case 29:
                this.streamListener.onMqttCtrlProResult(json);
                break;

            case 113:
                this.streamListener.onGetCameraLockStatusProcResult(json);
                break;
            case 333:
                streamListener.onSetAudioRecCalFlagProcResult(json);
                break;
            case 332:
                streamListener.onGetAudioRecCalFlagProcResult(json);
                break;
            case 335:
                streamListener.onSetSDCardRecycleFlagProcResult(json);
                break;
            case 334:
                streamListener.onGetSDCardRecycleFlagProcResult(json);
                break;

            case 338:
                streamListener.onGetRecFileTimeProcResult(json);
                break;
            case 339:
                streamListener.onSetRecFileTimeProcResult(json);
                break;
            case 340:
                streamListener.onGetVideoSCATTRProcResult(json);
                break;
            case 341:
                streamListener.onSetVideoSCATTRProcResult(json);
                break;

            case 344:
                streamListener.onGetPlanAlarmSwitchProcResult(json);
                break;
            case 345:
                streamListener.onSetPlanAlarmSwitchProcResult(json);
                break;
            case 346:
                streamListener.onGetOSDDisplayProcResult(json);
                break;
            case 347:
                streamListener.onSetOSDDisplayProcResult(json);
                break;
            case 350:
                this.streamListener.onSetCorridorLightsSwitchProcResult(json);
                break;
            case 351:
                this.streamListener.onGetCorridorLightsSwitchProcResult(json);
                break;
            case 348:
                this.streamListener.onGetCorridorLightsModeProcResult(json);
                break;
            case 349:
                this.streamListener.onSetCorridorLightsModeProcResult(json);
                break;

            case 353:
                this.streamListener.onSetAlarmSoundStatusProcResult(json);
                break;
            case 352:
                this.streamListener.onGetAlarmSoundStatusProcResult(json);
                break;
            case 128:
                this.streamListener.onSetPowerFreqResult(json);
                break;

            case 330:
                this.streamListener.onGetAlarmTimeProcResult(json);
                break;
            case 331:
                this.streamListener.onSetAlarmTimeProcResult(json);
                break;
            case 336:
                this.streamListener.onGetMotionDetectionLevelProcResult(json);
                break;
            case 337:
                this.streamListener.onSetMotionDetectionLevelProcResult(json);
                break;
            case 342:
                this.streamListener.onGetRecModeProcResult(json);
                break;
            case 343:
                this.streamListener.onSetRecModeProcResult(json);
                break;
            case 375:
                this.streamListener.onSetWiFiConnectStatusProcResult(json);
                break;
            case 355:
                this.streamListener.onSetVideoFrameRateProcResult(json);
                break;
            case 356:
                this.streamListener.onGetVideoFrameRateProcResult(json);
                break;
            case 361:
                this.streamListener.onGetBaseStationToneProcResult(json);
                break;
            case 362:
                this.streamListener.onSetBaseStationToneProcResult(json);
                break;
            case 363:
                this.streamListener.onSetCameraAutoAnswerProcResult(json);
                break;
            case 364:
                this.streamListener.onGetCameraAutoAnswerProcResult(json);
                break;

            case 377:
                this.streamListener.onSetDeviceMicVolProcResult(json);
                break;
            case 366:
                this.streamListener.onSetCameraToneProcResult(json);
                break;
            case 365:
                this.streamListener.onGetCameraToneProcResult(json);
                break;
            case 367:
                this.streamListener.onSetCameraVolumeProcResult(json);
                break;
            case 368:
                this.streamListener.onGetCameraVolumeProcResult(json);
                break;
            case 370:
                // Also reported as a tinkle mode result
                this.streamListener.onSetCameraAiFilterProcResult(json);
                this.streamListener.onConfigTinkleModeProcResult(json);
                break;
            case 369:
                this.streamListener.onGetCameraAiFilterWithChannelProcResult(json);
                break;
            case 371:
                this.streamListener.onSetGravitySensorResult(json);
                break;
            case 372:
                this.streamListener.onSetMagnetSensorResult(json);
                break;
            case 1000:
                this.streamListener.onFactoryDeviceProcResult(json);
                break;
            case 1003:
                this.streamListener.onResetCameraParamWithChannelProcResult(json);
                break;
            case 1001:
                this.streamListener.onClearCameraMatchInfoProcResult(json);
                break;
            case 378:
                this.streamListener.onCtrlMotorPTZProcResult(json);
                break;

            case 379:
                this.streamListener.onUpdateQuickReplyListProcResult(json);
                break;
            case 380:
                this.streamListener.onPlayQuickReplyProcResult(json);
                break;
            case 126:
                this.streamListener.onSetRadarSensitivityProResult(json);
                break;
            case 127:
                this.streamListener.onSetWideDynaRangeResult(json);
                break;
            case 376:
                this.streamListener.onGetCameraStatusListProcResult(json);
                break;
            case 357:
                this.streamListener.onGetPresButtonLedProcResult(json);
                break;
            case 358:
                this.streamListener.onSetPresButtonLedProcResult(json);
                break;
            case 360:
                this.streamListener.onSetMagnetSensorResult(json);
                this.streamListener.onSetCameraTamperAlarmProcResult(json);
                break;
            case 359:
                this.streamListener.onGetCameraTamperAlarmProcResult(json);
                break;
            case 381:
                this.streamListener.onConfigTinkleModeProcResult(json);
                break;
            case 382:
                this.streamListener.onConfigTinkleMusicProcResult(json);
                break;
            case 384:
                this.streamListener.onNotifyTinkleSyncRingProcResult(json);
                break;
            case 386:
                this.streamListener.onCleanTinkleProcResult(json);
                break;
            case 383:
                this.streamListener.onSetTinkleVolumeProcResult(json);
                break;
            case 385:
                this.streamListener.onNotifyTinkleCheckVersionProcResult(json);
                break;
            case 1005:
                this.streamListener.onGatewayRegisterProcResult(json);
                break;

            // These two codes share the gateway new-version method, so only the JSON distinguishes
            // them.
            case 1004:
            case 1002:
                this.streamListener.onNotifyGateWayNewVersionProcResult(json);
                break;
            case 131:
                this.streamListener.onSetChargeModeResult(json);
                break;

            case 129:
                this.streamListener.onSetVoiceCodeProcResult(json);
                break;
            case 130:
                this.streamListener.onGetDSPStatusProResult(json);
                break;
            case 115:
                this.streamListener.onGetUpdateStatusProcResult(json);
                break;
            case 124:
                this.streamListener.onGetCameraUSBStatusProcResult(json);
                break;
            case 123:
                this.streamListener.onGetCameraSignalProcResult(json);
                break;
            case 122:
                this.streamListener.onGetAllTimeRecordParamProcResult(json);
                // This is the last case. Any code not listed, for example 999, produces only the
                // log line and no listener call.
                break;

        }

    }

    /**
     * Pushes from the device are not filtered by code: every code reaches onPushCmdRet, and the
     * serial number has already been dropped by this point.
     */
    private void dispatchDevToApp(int cmd, JSONObject json) {
        this.streamListener.onPushCmdRet(cmd, json);
    }

    /**
     * Optional. When null, progress reports with CommId go to the stream listener like any other
     * code 9999 message.
     */
    private OnCustomSendCallback customSendCallback;

    /**
     * The listener given here is used until setStreamListener replaces it.
     */
    public SignaCallback(StreamListener streamListener) {
        this.streamListener = streamListener;
    }

    /**
     * Entry point for replies to commands the app sent. Dispatch happens before the file log, so
     * if a listener method throws, the message never reaches the log file. An early return inside
     * dispatch still lets the log line run.
     */
    public void callbackAPPToDev(String sn, int cmd, JSONObject json) {
        dispatchAppToDev(sn, cmd, json);
        // Written after dispatch to the P2P log kept by LogFileManager, with serial, code and JSON
        // text.
        LogFileManager.get().putP2PLog("APPToDev sn:" + sn + " value=" + cmd + " json:" + ((json == null) ? "" : json.toString()));
    }

    /**
     * Entry point for messages the device sends on its own; unlike the app-to-device path, nothing
     * is logged here.
     */
    public void callbackDevToAPP(String sn, int cmd, JSONObject json) {
        dispatchDevToApp(cmd, json);
    }

    /**
     * Registering replaces any earlier callback. Passing null restores the default routing of code
     * 9999 progress reports to the stream listener.
     */
    public void setOnCustomSendCallback(OnCustomSendCallback callback) {
        this.customSendCallback = callback;
    }

    /**
     * Takes effect for the next dispatched message. Switching listeners does not clear the
     * custom-send callback.
     */
    public void setStreamListener(StreamListener streamListener) {
        this.streamListener = streamListener;
    }
}
