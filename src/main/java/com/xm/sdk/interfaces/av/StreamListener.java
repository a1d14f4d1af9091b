/*
 * Receives one result callback per device command, each handed the result as a JSONObject, on top
 * of what BaseStreamListener already declares. Every method here is an empty default, so a
 * subclass overrides only the results it needs. Any result it does not override is dropped with no
 * error or log.
 */
package com.xm.sdk.interfaces.av;

import com.xm.sdk.BaseStreamListener;

import org.json.JSONObject;

public abstract class StreamListener extends BaseStreamListener {
    /**
     * Opening and closing the speaker report on separate methods, so a subclass that tracks
     * speaker state must override both to stay in step.
     */
    public void onOpenCameraSpeakerProcResult(JSONObject result) {
    }

    public void onCloseCameraSpeakerProcResult(JSONObject result) {
    }

    /**
     * Get and set results arrive on separate methods throughout this class. A subclass that shows
     * the current value after changing it must handle the set result, and the following get result
     * if it asks again.
     */
    public void onGetDeviceAudioVolProcResult(JSONObject result) {
    }

    public void onSetDeviceAudioVolProcResult(JSONObject result) {
    }

    public void onSetDeviceMicVolProcResult(JSONObject result) {
    }

    public void onOpenCameraMicProcResult(JSONObject result) {
    }

    public void onCloseCameraMicProcResult(JSONObject result) {
    }

    public void onStartFetchRecThumbProcResult(JSONObject result) {
    }

    public void onStopFetchRecThumbProcResult(JSONObject result) {
    }

    public void onManualSnapshotProcResult(JSONObject result) {
    }

    public void onManualRecordVideoProcResult(JSONObject result) {
    }

    public void onGetRecordFileCfgLenProcResult(JSONObject result) {
    }

    public void onSearchRecordFileListProcResult(JSONObject result) {
    }

    public void onSearchRecordDateListProcResult(JSONObject result) {
    }

    public void onPlayDeviceRecordVideoProcResult(JSONObject result) {
    }

    public void onPlayRecViewCtrlProcResult(JSONObject result) {
    }

    public void onPlayRecOffsetCtrlProcResult(JSONObject result) {
    }

    public void onResetCameraParamWithChannelProcResult(JSONObject result) {
    }

    public void onSetCameraVolumeProcResult(JSONObject result) {
    }

    public void onSetCameraAlarmVolumeProcResult(JSONObject result) {
    }

    public void onGetCameraVolumeProcResult(JSONObject result) {
    }

    public void onSetCameraToneProcResult(JSONObject result) {
    }

    public void onGetCameraToneProcResult(JSONObject result) {
    }

    public void onGetCameraTamperAlarmProcResult(JSONObject result) {
    }

    public void onSetCameraTamperAlarmProcResult(JSONObject result) {
    }

    public void onCtrlMotorPTZProcResult(JSONObject result) {
    }

    public void onGetMotionDetectStatusProcResult(JSONObject result) {
    }

    public void onGetMotionDetectParamProcResult(JSONObject result) {
    }

    public void onSetMotionDetectParamProcResult(JSONObject result) {
    }

    public void onGetSDCardInformationProcResult(JSONObject result) {
    }

    public void onGetCameraStatusListProcResult(JSONObject result) {
    }

    public void onGetVideoSCATTRProcResult(JSONObject result) {
    }

    public void onSetVideoSCATTRProcResult(JSONObject result) {
    }

    public void onGetLightSwitchProcResult(JSONObject result) {
    }

    public void onSetLightSwitchProcResult(JSONObject result) {
    }

    public void onSetCameraWorkModeProcResult(JSONObject result) {
    }

    public void onSetCameraSwitchProcResult(JSONObject result) {
    }

    public void onNotifyTinkleCheckVersionProcResult(JSONObject result) {
    }

    /**
     * This name keeps the command-constant style instead of the usual ProcResult ending, as do its
     * SET twin and the two PLANRECORDINFO callbacks. An override must copy the name exactly,
     * underscores and case included.
     */
    public void onxMP2P_CMD_GET_VIDEOAREAPTZ(JSONObject result) {
    }

    public void onxMP2P_CMD_SET_VIDEOAREAPTZ(JSONObject result) {
    }

    public void onFactoryDeviceProcResult(JSONObject result) {
    }

    /**
     * Ends in Result without Proc. The setter callbacks near the end of the class, such as
     * onSetMagnetSensorResult and onSetWideDynaRangeResult, follow the same pattern, so overrides
     * must match that exact spelling.
     */
    public void onSendCustomParameterResult(JSONObject result) {
    }

    public void onGetAllTimeRecordParamProcResult(JSONObject result) {
    }

    public void onxMP2P_CMD_GET_PLANRECORDINFO(JSONObject result) {
    }

    public void onxMP2P_CMD_SET_PLANRECORDINFO(JSONObject result) {
    }

    public void onGetVideoFrameRateProcResult(JSONObject result) {
    }

    public void onSetVideoFrameRateProcResult(JSONObject result) {
    }

    public void onGetDeviceInformationProcResult(JSONObject result) {
    }

    public void onGetRecFileTimeProcResult(JSONObject result) {
    }

    public void onSetRecFileTimeProcResult(JSONObject result) {
    }

    public void onGetRecModeProcResult(JSONObject result) {
    }

    public void onSetRecModeProcResult(JSONObject result) {
    }

    public void onGetSDCardRecycleFlagProcResult(JSONObject result) {
    }

    public void onRebootDeviceProcResult(JSONObject result) {
    }

    public void onGetCameraInfoProcResult(JSONObject result) {
    }

    public void onFormatSDCardProcResult(JSONObject result) {
    }

    public void onSetCameraBackgroundModeProcResult(JSONObject result) {
    }

    public void onGetCameraLockStatusProcResult(JSONObject result) {
    }

    public void onSetWiFiConnectStatusProcResult(JSONObject result) {
    }

    public void onDeleteRecFileOfStorageProcResult(JSONObject result) {
    }

    public void onSetSDCardRecycleFlagProcResult(JSONObject result) {
    }

    public void onSetVideoQualityProcResult(JSONObject result) {
    }

    public void onOptionSDCardProcResult(JSONObject result) {
    }

    public void onGetPlanAlarmSwitchProcResult(JSONObject result) {
    }

    public void onSetPlanAlarmSwitchProcResult(JSONObject result) {
    }

    /**
     * The suffix here is ProResult, not ProcResult; onGetDSPStatusProResult and
     * onSetRadarSensitivityProResult are spelled the same way, and an override written with
     * ProcResult would never be called.
     */
    public void onMqttCtrlProResult(JSONObject result) {
    }

    public void onAddCameraProcResult(JSONObject result) {
    }

    public void onClearCameraMatchInfoProcResult(JSONObject result) {
    }

    public void onSetResolutionProcResult(JSONObject result) {
    }

    public void onSetBitRateProcResult(JSONObject result) {
    }

    public void onGetMotionDetectionLevelProcResult(JSONObject result) {
    }

    public void onSetMotionDetectionLevelProcResult(JSONObject result) {
    }

    public void onGetWiFiListInfoProcResult(JSONObject result) {
    }

    public void onGetUpdateStatusProcResult(JSONObject result) {
    }

    public void onLockCameraProcResult(JSONObject result) {
    }

    public void onGetCameraSignalProcResult(JSONObject result) {
    }

    public void onGetCameraUSBStatusProcResult(JSONObject result) {
    }

    public void onGetCameraBatteryProcResult(JSONObject result) {
    }

    public void onGetDSPStatusProResult(JSONObject result) {
    }

    public void onGetCameraAutoAnswerProcResult(JSONObject result) {
    }

    public void onSetCameraAutoAnswerProcResult(JSONObject result) {
    }

    /**
     * Has no ProcResult suffix, like onSetCameraVideoMode below, yet it is still a result callback
     * taking the same JSONObject.
     */
    public void onGetCameraVideoMode(JSONObject result) {
    }

    public void onSetCameraVideoMode(JSONObject result) {
    }

    public void onChangeDevicePasswordProcResult(JSONObject result) {
    }

    public void onSetDeviceSceneModeProcResult(JSONObject result) {
    }

    public void onGetAlarmTimeProcResult(JSONObject result) {
    }

    public void onSetAlarmTimeProcResult(JSONObject result) {
    }

    public void onGetAlarmSoundStatusProcResult(JSONObject result) {
    }

    public void onSetAlarmSoundStatusProcResult(JSONObject result) {
    }

    public void onSetRecFileLengthByTimeProcResult(JSONObject result) {
    }

    public void onSetVoiceCodeProcResult(JSONObject result) {
    }

    public void onGetPresButtonLedProcResult(JSONObject result) {
    }

    public void onSetPresButtonLedProcResult(JSONObject result) {
    }

    public void onGetDeviceConnectedSessionNumProcResult(JSONObject result) {
    }

    public void onGetCameraClarityProcResult(JSONObject result) {
    }

    public void onGetIRModeProcResult(JSONObject result) {
    }

    public void onSetIRModeProcResult(JSONObject result) {
    }

    public void onGetPIRSensitivityProcResult(JSONObject result) {
    }

    public void onSetPIRSensitivityProcResult(JSONObject result) {
    }

    public void onGetPIRSwitchProcResult(JSONObject result) {
    }

    public void onSetPIRSwitchProcResult(JSONObject result) {
    }

    public void onSetCameraScreenBrightnessProcResult(JSONObject result) {
    }

    public void onUpdateQuickReplyListProcResult(JSONObject result) {
    }

    public void onSyncDevicetimeProcResult(JSONObject result) {
    }

    public void onUploadDeviceLogProcResult(JSONObject result) {
    }

    public void onPlayQuickReplyProcResult(JSONObject result) {
    }

    public void onGetDeviceTimeProcResult(JSONObject result) {
    }

    public void onCleanTinkleProcResult(JSONObject result) {
    }

    public void onSetTinkleVolumeProcResult(JSONObject result) {
    }

    public void onNotifyTinkleSyncRingProcResult(JSONObject result) {
    }

    public void onConfigTinkleModeProcResult(JSONObject result) {
    }

    public void onConfigTinkleMusicProcResult(JSONObject result) {
    }

    public void onGatewayRegisterProcResult(JSONObject result) {
    }

    public void onNotifyGateWayNewVersionProcResult(JSONObject result) {
    }

    public void onGetBaseStationToneProcResult(JSONObject result) {
    }

    public void onSetBaseStationToneProcResult(JSONObject result) {
    }

    public void onSetToneLanguageProcResult(JSONObject result) {
    }

    public void onGetOSDDisplayProcResult(JSONObject result) {
    }

    public void onSetOSDDisplayProcResult(JSONObject result) {
    }

    /**
     * The parameter is named o rather than result; only the name differs, and an override receives
     * the same kind of JSONObject as the other callbacks.
     */
    public void onConfigWIFIProcResult(JSONObject o) {
    }

    public void onSyncDeviceInfoProcResult(JSONObject result) {
    }

    public void onGetArmStatusProcResult(JSONObject result) {
    }

    public void onSetRadarSensitivityProResult(JSONObject result) {
    }

    public void onSetMagnetSensorResult(JSONObject result) {
    }

    public void onSetGravitySensorResult(JSONObject result) {
    }

    public void onSetChargeModeResult(JSONObject result) {
    }

    public void onSetPowerFreqResult(JSONObject result) {
    }

    public void onSetArmingInfoProcResult(JSONObject result) {
    }

    public void onSetSpotlightProcResult(JSONObject result) {
    }

    public void onGetCorridorLightsSwitchProcResult(JSONObject result) {
    }

    public void onGetCorridorLightsModeProcResult(JSONObject result) {
    }

    public void onSetCorridorLightsSwitchProcResult(JSONObject result) {
    }

    public void onSetCorridorLightsModeProcResult(JSONObject result) {
    }

    public void onGetMirrorModeProcResult(JSONObject result) {
    }

    public void onSetMirrorModeProcResult(JSONObject result) {
    }

    public void onSetWideDynaRangeResult(JSONObject result) {
    }

    public void onSetAudioRecCalFlagProcResult(JSONObject result) {
    }

    public void onGetAudioRecCalFlagProcResult(JSONObject result) {
    }

    public void onGetArmingInfoProcResult(JSONObject result) {
    }

    /**
     * Uses the shorter Result ending, like the setter callbacks above, while the next method
     * returns to ProcResult; check each spelling when overriding.
     */
    public void onSyncQuickVoiceResult(JSONObject result) {
    }

    public void onDebugModeProcResult(JSONObject result) {
    }

}
