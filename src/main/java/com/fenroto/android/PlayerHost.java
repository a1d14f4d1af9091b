/*
 * Callback interface between a camera presenter and the page it drives; every method but
 * getActivity has a default, mostly empty, so a page overrides only what it shows. getHostContext
 * falls back to getActivity, and onCommandResult fans one MQTT command answer out by type code to
 * the narrower per-setting callbacks below, several for some codes. A page that overrides
 * onCommandResult skips that fan-out unless it calls PlayerHost.super.onCommandResult.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * The page that shows a camera player (a live, playback or settings screen, or the device list).
 * The presenter reports every stream, command and setting result through these callbacks; each
 * one does nothing until the page overrides it.
 */
public interface PlayerHost {

    /** The activity the page lives in. */
    Activity getActivity();

    /** The page object itself, named in the logs. */
    default Object getPage() {
        return this;
    }

    default Context getHostContext() {
        // A page whose getActivity returns null gives a null context here too.
        return getActivity();
    }

    default void onAlarmResult(boolean result) {
    }

    default void onAudioResult(boolean success) {
    }

    default void onCaptureResult(boolean r) {
    }

    /**
     * Also reached from onCommandResult for code 10018.
     */
    default void onCloseResult(boolean b) {
    }

    /**
     * The camera's answer to an MQTT command (or its timeout), handed to the result callback of
     * the setting that command type carries (XmMqttMsgType); a page overrides the callbacks of its
     * own settings.
     */
    default void onCommandResult(int type, boolean success, JSONObject jsonObject) {
        // Every handler gets the same success flag; codes not listed fall to default and are
        // dropped.
        switch (type) {
            case 10001: onCameraSwitchResult(success); break;
            // 10002 calls three callbacks in turn, so whichever one a page overrides gets the
            // answer.
            case 10002: onNightVisionSet(success); onBrightnessSet(success); onNightVisionResult(success); break;
            case 10003: onLightStatusResult(success); break;
            case 10004: onMirrorModeSet(success); onMirrorResult(success); break;
            case 10005: onWorkModeResult(success); break;
            // 10006 and 10013 likewise each reach two callbacks, in the order written.
            case 10006: onPirSettingResult(success); onSensitivitySaved(success); break;
            case 10007: onMicStatusResult(success); break;
            case 10010: onOsdLogoSet(success); break;
            case 10011: onHdrStateSet(success); break;
            case 10012: onDetectionTypeSet(success); break;
            case 10013: onSaveFinished(success); onSaveResult(success); break;
            case 10014: onRecordAudioResult(success); break;
            case 10015: onSpeakerVolumeResult(success); break;
            case 10016: onRingVolumeResult(success); break;
            case 10018: onCloseResult(success); break;
            case 10020: onPackageDetectionSet(success); break;
            case 10023: onNotificationModeSet(success); break;
            case 10025: onAlertTypeSet(success); break;
            case 10026: onVideoModeChanged(success); break;
            case 10027: onSpotlightTypeSet(success); break;
            case 10030: onNightModeChanged(success); break;
            case 10050: onAudioSettingsResult(success); break;
            case 10100: onAiToggled(success); break;
            // Only 10800 to 10803 pass on the type and the JSON answer; every other case sends the
            // success flag alone, and the JSON is dropped.
            case 10800: case 10801: case 10802: case 10803: onSettingsResult(type, success, jsonObject); break;
            default: break;
        }
    }

    /**
     * PlayerHandler's MSG_STATUS delivers the presenter's statusCode here on the handler's thread.
     */
    default void onConnectStateChanged(int connectState) {
    }

    default void onConnectSuccess() {
    }

    default void onDecoderReleased(int playback) {
    }

    default void onDefinitionResult(boolean result) {
    }

    default void onDeleteResult(boolean result) {
    }

    default void onDeviceMissing() {
    }

    default void onDeviceOffline() {
    }

    default void onDownloadFinished(int result, int fileType, String filePath, boolean localFile) {
    }

    default void onDownloadResult(boolean result) {
    }

    default void onFileInfo(String fileInfo) {
    }

    default void onFirstFrame() {
    }

    default void onFlipResult(boolean result) {
    }

    default void onFormatResult(boolean result) {
    }

    default void onHeadsetChanged(boolean headSet) {
    }

    default void onInitResult(boolean isSuccess) {
    }

    default void onLedResult(boolean on) {
    }

    default void onLightResult(boolean result) {
    }

    default void onLiveStarted() {
    }

    default void onLoadingChanged(boolean show) {
    }

    default void onLockResult(boolean s) {
    }

    default void onMicResult(boolean result) {
    }

    /**
     * Reached for 10004 after onMirrorModeSet.
     */
    default void onMirrorResult(boolean result) {
    }

    default void onMotionResult(boolean success) {
    }

    default void onMuteResult(boolean mute) {
    }

    /**
     * Also reached from onCommandResult for code 10030.
     */
    default void onNightModeChanged(boolean r) {
    }

    /**
     * Reached for 10002 after onNightVisionSet and onBrightnessSet.
     */
    default void onNightVisionResult(boolean result) {
    }

    default void onOpenStateChanged(boolean isOpen) {
    }

    default void onP2PClosed() {
    }

    default void onPlayError(int i) {
    }

    default void onPlayResult(boolean b) {
    }

    default void onPlayStateChanged(boolean isPlaying) {
    }

    default void onPlayStop(boolean isStop) {
    }

    default void onPlaybackComplete() {
    }

    default void onPlaybackResult(boolean force) {
    }

    default void onPlaybackStateChanged(boolean isPlaying) {
    }

    default void onPowerResult(boolean success) {
    }

    default void onPrivacyResult(boolean success) {
    }

    default void onPtzResult(boolean result) {
    }

    default void onRebootResult(boolean result) {
    }

    default void onReconnect() {
    }

    default void onRecordResult(boolean i) {
    }

    default void onRecordStopped() {
    }

    default void onReplay(boolean forceReplay, JSONObject jsonObject) {
    }

    default void onRequestFail() {
    }

    default void onResetResult(boolean result) {
    }

    default void onScreenshot(int flag, int secondaryScreenshot, String path, boolean b) {
    }

    default void onSessionClosed() {
    }

    /**
     * Not called by the default onCommandResult, which uses onSettingsResult instead.
     */
    default void onSettingResult(int i, boolean s, JSONObject jSONObject) {
    }

    default void onSnapshotResult(boolean i) {
    }

    default void onSoundResult(boolean success) {
    }

    default void onSpeakResult(boolean success) {
    }

    default void onSpeakerResult(boolean result) {
    }

    default void onStatusPayload(boolean r, JSONObject json) {
    }

    default void onStopped() {
    }

    default void onStreamStarted() {
    }

    default void onStreamStopped() {
    }

    default void onStreamTypeResult(int result) {
    }

    default void onSyncTimeResult(boolean result) {
    }

    default void onTalkResult(boolean result) {
    }

    default void onTimeUpdate(long time) {
    }

    default void onTotalTime(long totalTime) {
    }

    default void onUpgradeResult(boolean result) {
    }

    /**
     * Also reached from onCommandResult for code 10026.
     */
    default void onVideoModeChanged(boolean m) {
    }

    default void onVideoProgress(int progress) {
    }

    default void onVideoQualityResult(boolean s) {
    }

    default void onVideoTimeResult(boolean m) {
    }

    default void onVolumeResult(int result) {
    }

    /**
     * Reached from onCommandResult for code 10005.
     */
    default void onWorkModeResult(boolean r) {
    }

    default void setSignalBit(String pan) {
    }

    default void setVoiceLevel(int val) {
    }

    default void showTalkFailDialog() {
    }

    default void showTopSnackBar() {
    }

    default void stopPlayback() {
    }

    default void updateRecordState(int i, int j, String k, boolean b) {
    }

    default void checkPlayState() {
    }

    default void deleteDevice() {
    }

    /**
     * Reached from onCommandResult for code 10100.
     */
    default void onAiToggled(boolean success) {
    }

    default void onAlertTypeSet(boolean success) {
    }

    default void onAudioSettingsResult(boolean success) {
    }

    /**
     * Reached for 10002, between onNightVisionSet and onNightVisionResult.
     */
    default void onBrightnessSet(boolean success) {
    }

    default void onCameraSwitchResult(boolean success) {
    }

    default void onDetectionTypeSet(boolean success) {
    }

    default void onHdrStateSet(boolean success) {
    }

    default void onLightStatusResult(boolean success) {
    }

    default void onMicStatusResult(boolean success) {
    }

    default void onMirrorModeSet(boolean success) {
    }

    default void onNightVisionSet(boolean success) {
    }

    default void onNotificationModeSet(boolean success) {
    }

    default void onOsdLogoSet(boolean success) {
    }

    default void onPackageDetectionSet(boolean success) {
    }

    default void onPirSettingResult(boolean success) {
    }

    default void onPlayFailed(int what) {
    }

    default void onPlayProgress(long progress) {
    }

    default void onPlayStarted() {
    }

    default void onRecordAudioResult(boolean success) {
    }

    default void onRingVolumeResult(boolean success) {
    }

    /**
     * Reached for 10013, before onSaveResult.
     */
    default void onSaveFinished(boolean success) {
    }

    default void onSaveResult(boolean success) {
    }

    /**
     * Reached for 10006, after onPirSettingResult.
     */
    default void onSensitivitySaved(boolean success) {
    }

    /**
     * Receives the raw type and JSON unchanged from onCommandResult for 10800 to 10803.
     */
    default void onSettingsResult(int cmdType, boolean success, JSONObject result) {
    }

    default void onSetupFailed() {
    }

    default void onSpeakerVolumeResult(boolean success) {
    }

    default void onSpotlightTypeSet(boolean success) {
    }

    default void onTimeSetup(boolean success) {
    }
}
