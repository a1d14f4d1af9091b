/*
 * Exposes the peer-to-peer camera client as a public class whose instance methods mostly pass
 * their arguments straight to the XmP2PClient superclass and return its int result unchanged. The
 * static pair initAPI and deInitAPI wrap the PPCS_APIs global initialize and deinitialize calls,
 * and initAPI also stores the Android Context through setContext first. A few methods add logic of
 * their own. The talkback senders choose a format code, setPowerFreq rejects values other than 50
 * and 60, and some overloads supply constant arguments such as command id 9999 or a spotlight
 * mode. A StreamListener can be given at construction or later through setStreamListener, and both
 * routes hand it to the superclass.
 */
package com.xm.sdk.apis;

import android.content.Context;

import com.fenroto.android.TalkbackFrame;
import com.p2p.pppp_api.PPCS_APIs;
import com.xm.sdk.NetworkDetectListener;
import com.xm.sdk.bean.CameraSceneInfo;
import com.xm.sdk.bean.ParamConnectDev;
import com.xm.sdk.bean.ParamConnectP2P;
import com.xm.sdk.bean.ParamInitDev;
import com.xm.sdk.callback.OnCustomSendCallback;
import com.xm.sdk.callback.OnJpegStreamCallback;
import com.xm.sdk.interfaces.av.AVDataFilter;
import com.xm.sdk.interfaces.av.StreamListener;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

/**
 * Most overrides here only call super with the same arguments in the same order, so their results,
 * errors and side effects are exactly those of XmP2PClient.
 */
public class XMStreamComCtrl extends XmP2PClient {

    /**
     * Builds a client without passing a StreamListener; one can be supplied later through
     * setStreamListener.
     */
    public XMStreamComCtrl() {
    }

    /**
     * Hands the listener to the superclass constructor; no null check is made here.
     */
    public XMStreamComCtrl(StreamListener streamListener) {
        super(streamListener);
    }

    /**
     * Static and tied to no instance; the PPCS_APIs deinitialize code is returned as is for the
     * caller to interpret.
     */
    public static int deInitAPI() {
        return PPCS_APIs.PPCS_DeInitialize();
    }

    /**
     * setContext runs before PPCS_Initialize, so the Context is stored even if initialization then
     * fails. The init string is turned into bytes with String.getBytes(), which uses the platform
     * default charset (UTF-8 on Android). A null initString throws NullPointerException before
     * PPCS_Initialize is reached.
     */
    public static int initAPI(Context context, String initString) {
        setContext(context);
        return PPCS_APIs.PPCS_Initialize(initString.getBytes());
    }

    /**
     * Static, so it is called on the class rather than on a connected client; the flag goes to
     * XmP2PClient unchanged.
     */
    public static void setUploadLog(boolean enable) {
        XmP2PClient.setUploadLog(enable);
    }

    /**
     * The SSID and password are forwarded as given with no null or empty check; an overload
     * further down adds a mode argument.
     */
    @Override
    public int configWIFI(String ssid, String password) {
        return super.configWIFI(ssid, password);
    }

    /**
     * x and y are shorts while command, speed and step are ints; the String overload near the end
     * takes one command string instead.
     */
    @Override
    public int ctrlMotorPTZ(int command, int speed, int step, short x, short y) {
        return super.ctrlMotorPTZ(command, speed, step, x, y);
    }

    /**
     * fileName comes before folder here, the reverse of playDeviceRecordVideo and of the List
     * overload further down, so the argument order is easy to mix up.
     */
    @Override
    public int deleteRecFileOfStorage(String fileName, String folder) {
        return super.deleteRecFileOfStorage(fileName, folder);
    }

    @Override
    public int getDeviceInformation() {
        return super.getDeviceInformation();
    }

    @Override
    public int notifyGateWayNewVersion() {
        return super.notifyGateWayNewVersion();
    }

    /**
     * Sends a File; the byte[] overload further down takes the payload in memory, and both pass
     * the callback through untouched.
     */
    @Override
    public int sendCustomData(File file, OnCustomSendCallback onCustomSendCallback) {
        return super.sendCustomData(file, onCustomSendCallback);
    }

    /**
     * Picks the format code from the frame type: type 3 sends code 18 and every other type sends
     * code 16, the same code used by the lower-case sendTalkbackAudioData(byte[], int, int). The
     * whole data array always goes out with offset 0 and length data.length. For example, a type-3
     * frame of 320 bytes is forwarded as (data, 18, 0, 320). A null frame or null data throws
     * NullPointerException.
     */
    public int sendTalkBackAudioData(TalkbackFrame talkbackFrame) {
        if (talkbackFrame.type == 3) {
            byte[] audio = talkbackFrame.data;
            return super.sendTalkbackAudioData(audio, 18, 0, audio.length);
        }
        // Any type other than 3, including 0 or a negative value, reaches this branch and uses
        // code 16.
        byte[] audio = talkbackFrame.data;
        return super.sendTalkbackAudioData(audio, 16, 0, audio.length);
    }

    /**
     * Three-value form; the overload further down adds a fourth int, duration.
     */
    @Override
    public int setAlarmSoundStatus(int channel, int status, int value) {
        return super.setAlarmSoundStatus(channel, status, value);
    }

    /**
     * Value-only form; an overload further down also takes a device id string.
     */
    @Override
    public int setGravitySensor(int value) {
        return super.setGravitySensor(value);
    }

    /**
     * Mode-only form; the four-argument overload further down adds startTime and endTime.
     */
    @Override
    public int setIRMode(int channel, int mode) {
        return super.setIRMode(channel, mode);
    }

    @Override
    public int setMagnetSensor(int value) {
        return super.setMagnetSensor(value);
    }

    /**
     * Deprecated form that takes the four edges left, top, right and bottom plus start and end
     * times. The JSONArray overload near the end of the class takes a JSONArray in their place and
     * is not deprecated.
     */
    @Override
    @Deprecated
    public int setMotionDetectParam(int channel, int enable, int sensitivity, int left, int top, int right, int bottom, int startTime, int endTime) {
        return super.setMotionDetectParam(channel, enable, sensitivity, left, top, right, bottom, startTime, endTime);
    }

    /**
     * Returns nothing, so there is no result code to check after setting the listener.
     */
    @Override
    public void setNetworkDetectListener(NetworkDetectListener listener) {
        super.setNetworkDetectListener(listener);
    }

    /**
     * Mode-only form; the overload further down adds startTime and endTime, as setIRMode does.
     */
    @Override
    public int setRecMode(int channel, int mode) {
        return super.setRecMode(channel, mode);
    }

    // Switches the spotlight with the default level and mode 0
    public int setSpotlight(int channel) {
        // Level -1 and mode 0 are passed here, whereas the two-argument overload passes mode 1 and
        // lets the caller choose the level.
        return super.setSpotlight(channel, -1, 0);
    }

    /**
     * Connect overload built on parameter objects; a three-argument form adds ParamInitDev, and
     * the string-based overloads at the end are the deprecated ones.
     */
    @Override
    public int startConnectDevice(ParamConnectDev paramConnectDev, ParamConnectP2P paramConnectP2P) {
        return super.startConnectDevice(paramConnectDev, paramConnectP2P);
    }

    /**
     * Note the lower-case 't': this no-argument syncDevicetime is a different method from
     * syncDeviceTime(long, int, String, int) further down.
     */
    @Override
    public int syncDevicetime() {
        return super.syncDevicetime();
    }

    @Override
    public int addCamera() {
        return super.addCamera();
    }

    /**
     * The three strings are forwarded in the order user, old password, new password, and none of
     * them is checked here.
     */
    @Override
    public int changeDevicePassword(String user, String oldPassword, String newPassword) {
        return super.changeDevicePassword(user, oldPassword, newPassword);
    }

    @Override
    public int cleanTinkle(String first, String second) {
        return super.cleanTinkle(first, second);
    }

    @Override
    public int clearCameraMatchInfo(int channel, int value) {
        return super.clearCameraMatchInfo(channel, value);
    }

    @Override
    public int closeCameraMic() {
        return super.closeCameraMic();
    }

    @Override
    public int closeCameraSpeaker() {
        return super.closeCameraSpeaker();
    }

    @Override
    public int configTinkleMode(String mode) {
        return super.configTinkleMode(mode);
    }

    @Override
    public int configTinkleMusic(int index, int value) {
        return super.configTinkleMusic(index, value);
    }

    @Override
    public int ctrlRecord(int channel, int value) {
        return super.ctrlRecord(channel, value);
    }

    @Override
    public int debugMode(int mode, int value) {
        return super.debugMode(mode, value);
    }

    @Override
    public int factoryDevice() {
        return super.factoryDevice();
    }

    @Override
    public int formatSDCard() {
        return super.formatSDCard();
    }

    @Override
    public int gatewayRegister(int value) {
        return super.gatewayRegister(value);
    }

    @Override
    public int getAlarmSoundStatus(int channel) {
        return super.getAlarmSoundStatus(channel);
    }

    @Override
    public int getAlarmTime(int channel) {
        return super.getAlarmTime(channel);
    }

    @Override
    public int getAllTimeRecordParam(int channel) {
        return super.getAllTimeRecordParam(channel);
    }

    @Override
    public int getArmStatus(int channel) {
        return super.getArmStatus(channel);
    }

    @Override
    public int getArmingInfo(int channel) {
        return super.getArmingInfo(channel);
    }

    @Override
    public int getAudioRecCalFlag(int channel) {
        return super.getAudioRecCalFlag(channel);
    }

    @Override
    public int getBaseStationTone() {
        return super.getBaseStationTone();
    }

    @Override
    public int getCameraAiFilterWithChannel(int channel) {
        return super.getCameraAiFilterWithChannel(channel);
    }

    public int getCameraAlarmVolume() {
        return 0;
    }

    @Override
    public int getCameraAutoAnswer(int channel) {
        return super.getCameraAutoAnswer(channel);
    }

    @Override
    public int getCameraBattery(int channel) {
        return super.getCameraBattery(channel);
    }

    /**
     * Not an override: the result is the return code of the superclass's xMP2P_CMD_GET_VIDEORATE
     * query for the same channel.
     */
    public int getCameraClarity(int channel) {
        return super.xMP2P_CMD_GET_VIDEORATE(channel);
    }

    @Override
    public int getCameraInfo(int channel) {
        return super.getCameraInfo(channel);
    }

    @Override
    public int getCameraLockStatus(int channel) {
        return super.getCameraLockStatus(channel);
    }

    @Override
    public int getCameraSignal(int channel) {
        return super.getCameraSignal(channel);
    }

    /**
     * The same List reference is passed on, so any change the superclass makes to it is visible to
     * the caller afterwards.
     */
    @Override
    public int getCameraStatusList(List<String> list) {
        return super.getCameraStatusList(list);
    }

    @Override
    public int getCameraTamperAlarm(int channel) {
        return super.getCameraTamperAlarm(channel);
    }

    @Override
    public int getCameraTone(int channel) {
        return super.getCameraTone(channel);
    }

    @Override
    public int getCameraUSBStatus(int channel) {
        return super.getCameraUSBStatus(channel);
    }

    @Override
    public int getCameraVideoMode(int channel) {
        return super.getCameraVideoMode(channel);
    }

    @Override
    public int getCameraVolume(int channel) {
        return super.getCameraVolume(channel);
    }

    @Override
    public int getCorridorLightsMode(int channel) {
        return super.getCorridorLightsMode(channel);
    }

    @Override
    public int getCorridorLightsSwitch(int channel) {
        return super.getCorridorLightsSwitch(channel);
    }

    @Override
    public int getDSPStatus() {
        return super.getDSPStatus();
    }

    @Override
    public int getDeviceAudioVol(int channel) {
        return super.getDeviceAudioVol(channel);
    }

    @Override
    public int getDeviceConnectedSessionNum() {
        return super.getDeviceConnectedSessionNum();
    }

    @Override
    public int getDeviceTime() {
        return super.getDeviceTime();
    }

    @Override
    public int getIRMode(int channel) {
        return super.getIRMode(channel);
    }

    @Override
    public int getLightSwitch(int channel) {
        return super.getLightSwitch(channel);
    }

    @Override
    public int getMirrorMode(int channel) {
        return super.getMirrorMode(channel);
    }

    @Override
    public int getMotionDetectParam(int channel) {
        return super.getMotionDetectParam(channel);
    }

    @Override
    public int getMotionDetectStatus(int channel) {
        return super.getMotionDetectStatus(channel);
    }

    @Override
    public int getMotionDetectionLevel(int channel) {
        return super.getMotionDetectionLevel(channel);
    }

    @Override
    public int getOSDDisplay(int channel) {
        return super.getOSDDisplay(channel);
    }

    @Override
    public int getPIRSensitivity(int channel) {
        return super.getPIRSensitivity(channel);
    }

    @Override
    public int getPIRSwitch(int channel) {
        return super.getPIRSwitch(channel);
    }

    @Override
    public int getPlanAlarmSwitch(int channel) {
        return super.getPlanAlarmSwitch(channel);
    }

    @Override
    public int getPresButtonLed(int channel, int index) {
        return super.getPresButtonLed(channel, index);
    }

    @Override
    public int getRecFileTime(int channel) {
        return super.getRecFileTime(channel);
    }

    @Override
    public int getRecMode(int channel) {
        return super.getRecMode(channel);
    }

    @Override
    public int getRecordFileCfgLen() {
        return super.getRecordFileCfgLen();
    }

    @Override
    public int getSDCardInformation() {
        return super.getSDCardInformation();
    }

    @Override
    public int getSDCardRecycleFlag(int channel) {
        return super.getSDCardRecycleFlag(channel);
    }

    @Override
    public int getUpdateStatus() {
        return super.getUpdateStatus();
    }

    @Override
    public int getVideoFrameRate(int channel) {
        return super.getVideoFrameRate(channel);
    }

    @Override
    public int getVideoSCATTR(int channel) {
        return super.getVideoSCATTR(channel);
    }

    /**
     * The refresh flag is forwarded as given together with the channel.
     */
    @Override
    public int getWiFiListInfo(int channel, boolean refresh) {
        return super.getWiFiListInfo(channel, refresh);
    }

    @Override
    public int lockCamera(int channel, int value) {
        return super.lockCamera(channel, value);
    }

    @Override
    public int manualRecordVideo(int channel, int value) {
        return super.manualRecordVideo(channel, value);
    }

    /**
     * time is a long while the other five arguments are ints; all six keep their order.
     */
    @Override
    public int manualSnapshot(int channel, int type, int count, long time, int width, int height) {
        return super.manualSnapshot(channel, type, count, time, width, height);
    }

    @Override
    public int mqttCtrl(int value) {
        return super.mqttCtrl(value);
    }

    @Override
    public int notifyTinkleCheckVersion() {
        return super.notifyTinkleCheckVersion();
    }

    @Override
    public int notifyTinkleSyncRing() {
        return super.notifyTinkleSyncRing();
    }

    @Override
    public int openCameraMic() {
        return super.openCameraMic();
    }

    @Override
    public int openCameraSpeaker() {
        return super.openCameraSpeaker();
    }

    @Override
    public int optionSDCard(int option) {
        return super.optionSDCard(option);
    }

    /**
     * folder comes before fileName, as in startFetchRecThumb, whereas
     * deleteRecFileOfStorage(String, String) takes fileName first.
     */
    @Override
    public int playDeviceRecordVideo(String folder, String fileName, int channel, int offset) {
        return super.playDeviceRecordVideo(folder, fileName, channel, offset);
    }

    @Override
    public int playQuickReply(String name, long time) {
        return super.playQuickReply(name, time);
    }

    @Override
    public int playRecOffsetCtrl(int channel, int offset) {
        return super.playRecOffsetCtrl(channel, offset);
    }

    @Override
    public int playRecViewCtrl(int channel, int command, int value) {
        return super.playRecViewCtrl(channel, command, value);
    }

    @Override
    public int rebootDevice() {
        return super.rebootDevice();
    }

    @Override
    public int resetCameraParamWithChannel(int channel) {
        return super.resetCameraParamWithChannel(channel);
    }

    @Override
    public int searchRecordDateList() {
        return super.searchRecordDateList();
    }

    /**
     * The date string goes through with no format check here.
     */
    @Override
    public int searchRecordFileList(int channel, String date, int type) {
        return super.searchRecordFileList(channel, date, type);
    }

    /**
     * Not an override: command id 9999 is always used, so callers of this overload cannot choose
     * another id.
     */
    public int sendCustomCommandID(byte[] data) {
        return super.sendCustomCommandID(9999, data);
    }

    /**
     * Raw-bytes talkback always sends format code 16, the code that sendTalkBackAudioData uses for
     * frame types other than 3. offset and length select a slice of data: offset 160 and length
     * 160 send the second half of a 320-byte buffer.
     */
    public int sendTalkbackAudioData(byte[] data, int offset, int length) {
        return super.sendTalkbackAudioData(data, 16, offset, length);
    }

    /**
     * Void, like the other listener and callback setters here, so no result code is returned.
     */
    @Override
    public void setAVDataFilter(AVDataFilter aVDataFilter) {
        super.setAVDataFilter(aVDataFilter);
    }

    @Override
    public int setAlarmReTriggerTime(int time) {
        return super.setAlarmReTriggerTime(time);
    }

    @Override
    public int setAlarmTime(int channel, int time) {
        return super.setAlarmTime(channel, time);
    }

    /**
     * The JSONArray reference itself is passed, so changes made to it before the superclass reads
     * it would show up there.
     */
    @Override
    public int setArmingInfo(int channel, JSONArray jsonArray, int value) {
        return super.setArmingInfo(channel, jsonArray, value);
    }

    @Override
    public int setAudioRecCalFlag(int channel, int flag) {
        return super.setAudioRecCalFlag(channel, flag);
    }

    @Override
    public int setBaseStationTone(int tone) {
        return super.setBaseStationTone(tone);
    }

    @Override
    public int setBitRate(int channel, int bitRate) {
        return super.setBitRate(channel, bitRate);
    }

    /**
     * Not an override: a shorter name that forwards to setCameraAiFilterWithChannel, the setter
     * matching getCameraAiFilterWithChannel above.
     */
    public int setCameraAiFilter(int channel, int filter) {
        return super.setCameraAiFilterWithChannel(channel, filter);
    }

    @Override
    public int setCameraAlarmVolume(int channel, int volume) {
        return super.setCameraAlarmVolume(channel, volume);
    }

    /**
     * Takes no channel, unlike getCameraAutoAnswer(int channel); only the value is forwarded.
     */
    @Override
    public int setCameraAutoAnswer(int value) {
        return super.setCameraAutoAnswer(value);
    }

    @Override
    public int setCameraBackgroundMode(int channel, int mode, int value) {
        return super.setCameraBackgroundMode(channel, mode, value);
    }

    @Override
    public int setCameraScreenBrightness(int brightness) {
        return super.setCameraScreenBrightness(brightness);
    }

    @Override
    public int setCameraSwitch(int channel, int value) {
        return super.setCameraSwitch(channel, value);
    }

    @Override
    public int setCameraTamperAlarm(int channel, int value) {
        return super.setCameraTamperAlarm(channel, value);
    }

    @Override
    public int setCameraTone(int channel, int tone) {
        return super.setCameraTone(channel, tone);
    }

    @Override
    public int setCameraVideoMode(int channel, int mode) {
        return super.setCameraVideoMode(channel, mode);
    }

    @Override
    public int setCameraVolume(int channel, int volume) {
        return super.setCameraVolume(channel, volume);
    }

    @Override
    public int setCameraWorkMode(int channel, int mode, int value) {
        return super.setCameraWorkMode(channel, mode, value);
    }

    @Override
    public int setChargeMode(int mode) {
        return super.setChargeMode(mode);
    }

    /**
     * Returns nothing, unlike setxMP2P_CMD_SET_OPT_CHANNEL, which also takes a channel but returns
     * a result code.
     */
    @Override
    public void setComDefaultChannel(int channel) {
        super.setComDefaultChannel(channel);
    }

    @Override
    public int setCorridorLightsMode(int channel, int mode, int value) {
        return super.setCorridorLightsMode(channel, mode, value);
    }

    @Override
    public int setCorridorLightsSwitch(int channel, int value) {
        return super.setCorridorLightsSwitch(channel, value);
    }

    @Override
    public int setDeviceAudioVol(int channel, int volume) {
        return super.setDeviceAudioVol(channel, volume);
    }

    @Override
    public int setDeviceMicVol(int volume) {
        return super.setDeviceMicVol(volume);
    }

    /**
     * The list of CameraSceneInfo is passed by reference together with the mode.
     */
    @Override
    public int setDeviceSceneMode(int mode, List<CameraSceneInfo> list) {
        return super.setDeviceSceneMode(mode, list);
    }

    @Override
    public void setJpegStreamCallback(OnJpegStreamCallback onJpegStreamCallback) {
        super.setJpegStreamCallback(onJpegStreamCallback);
    }

    @Override
    public int setLightSwitch(int channel, int value) {
        return super.setLightSwitch(channel, value);
    }

    @Override
    public int setMirrorMode(int channel, int mode) {
        return super.setMirrorMode(channel, mode);
    }

    @Override
    public int setMotionDetectionLevel(int channel, int level) {
        return super.setMotionDetectionLevel(channel, level);
    }

    @Override
    public int setOSDDisplay(int channel, int value) {
        return super.setOSDDisplay(channel, value);
    }

    @Override
    public int setPIRSensitivity(int channel, int sensitivity) {
        return super.setPIRSensitivity(channel, sensitivity);
    }

    @Override
    public int setPIRSwitch(int channel, int value) {
        return super.setPIRSwitch(channel, value);
    }

    /**
     * The switch value and both times go through in the order channel, value, startTime, endTime.
     */
    @Override
    public int setPlanAlarmSwitch(int channel, int value, int startTime, int endTime) {
        return super.setPlanAlarmSwitch(channel, value, startTime, endTime);
    }

    /**
     * Only the mains frequencies 50 and 60 reach the superclass. Any other value, such as 0 or 55,
     * returns -99999 without the superclass being called.
     */
    @Override
    public int setPowerFreq(int frequency) {
        if (frequency == 50 || frequency == 60) {
            return super.setPowerFreq(frequency);
        }
        return -99999;
    }

    @Override
    public int setPresButtonLed(int channel, int index, int value) {
        return super.setPresButtonLed(channel, index, value);
    }

    public int setQuickVoiceIndex(int index) {
        return -999;
    }

    @Override
    public int setRadarSensitivity(int channel, int sensitivity) {
        return super.setRadarSensitivity(channel, sensitivity);
    }

    @Override
    public int setRecFileLengthByTime(int channel, int type, int length) {
        return super.setRecFileLengthByTime(channel, type, length);
    }

    @Override
    public int setRecFileTime(int channel, int time) {
        return super.setRecFileTime(channel, time);
    }

    @Override
    public int setResolution(int channel, int resolution) {
        return super.setResolution(channel, resolution);
    }

    @Override
    public int setSDCardRecycleFlag(int channel, int flag) {
        return super.setSDCardRecycleFlag(channel, flag);
    }

    /**
     * Lets a client built with the no-argument constructor receive a listener later; the argument
     * goes to the superclass as is.
     */
    @Override
    public void setStreamListener(StreamListener streamListener) {
        super.setStreamListener(streamListener);
    }

    @Override
    public int setTinkleVolume(int volume) {
        return super.setTinkleVolume(volume);
    }

    @Override
    public int setToneLanguage(int language) {
        return super.setToneLanguage(language);
    }

    @Override
    public int setVideoFrameRate(int channel, int frameRate) {
        return super.setVideoFrameRate(channel, frameRate);
    }

    @Override
    public int setVideoQuality(int channel, int quality) {
        return super.setVideoQuality(channel, quality);
    }

    @Override
    public int setVideoResolution(int channel, int resolution) {
        return super.setVideoResolution(channel, resolution);
    }

    /**
     * The four picture values are forwarded in the order brightness, contrast, saturation, hue;
     * getVideoSCATTR is the matching query.
     */
    @Override
    public int setVideoSCATTR(int channel, int brightness, int contrast, int saturation, int hue) {
        return super.setVideoSCATTR(channel, brightness, contrast, saturation, hue);
    }

    @Override
    public int setVoiceCode(String code) {
        return super.setVoiceCode(code);
    }

    @Override
    public int setWiFiConnectStatus(int status) {
        return super.setWiFiConnectStatus(status);
    }

    @Override
    public int setWideDynaRange(int value) {
        return super.setWideDynaRange(value);
    }

    @Override
    public int setxMP2P_CMD_SET_OPT_CHANNEL(int channel) {
        return super.setxMP2P_CMD_SET_OPT_CHANNEL(channel);
    }

    /**
     * startAudioStream, startTalkback and startVideoStream have matching stop methods further down
     * in this class.
     */
    @Override
    public int startAudioStream() {
        return super.startAudioStream();
    }

    @Override
    public int startFetchRecThumb(String folder, String fileName, int channel) {
        return super.startFetchRecThumb(folder, fileName, channel);
    }

    @Override
    public int startTalkback() {
        return super.startTalkback();
    }

    @Override
    public int startVideoStream() {
        return super.startVideoStream();
    }

    @Override
    public int stopAudioStream() {
        return super.stopAudioStream();
    }

    /**
     * Counterpart to every startConnectDevice overload; it takes no arguments.
     */
    @Override
    public int stopConnectDevice() {
        return super.stopConnectDevice();
    }

    @Override
    public int stopFetchRecThumb() {
        return super.stopFetchRecThumb();
    }

    /**
     * Void, unlike the other stop methods, which return an int.
     */
    @Override
    public void stopStreamComCtrlBuffer() {
        super.stopStreamComCtrlBuffer();
    }

    @Override
    public int stopTalkback() {
        return super.stopTalkback();
    }

    @Override
    public int stopVideoStream() {
        return super.stopVideoStream();
    }

    @Override
    public int syncDeviceInfo() {
        return super.syncDeviceInfo();
    }

    /**
     * Full form with a time-zone name; syncDevicetime(long, int, int) near the end calls a
     * three-argument syncDeviceTime that has no name parameter.
     */
    @Override
    public int syncDeviceTime(long time, int timeZone, String timeZoneName, int dst) {
        return super.syncDeviceTime(time, timeZone, timeZoneName, dst);
    }

    @Override
    public int syncQuickVoice() {
        return super.syncQuickVoice();
    }

    @Override
    public int uploadDeviceLog(int value) {
        return super.uploadDeviceLog(value);
    }

    /**
     * Name used as it stands; it pairs with xMP2P_CMD_SET_DOMAN(String) further down.
     */
    @Override
    public int xMP2P_CMD_GET_DOMAN() {
        return super.xMP2P_CMD_GET_DOMAN();
    }

    @Override
    public int xMP2P_CMD_GET_PLANRECORDINFO(int channel) {
        return super.xMP2P_CMD_GET_PLANRECORDINFO(channel);
    }

    @Override
    public int xMP2P_CMD_GET_SESSION_NUM(int channel) {
        return super.xMP2P_CMD_GET_SESSION_NUM(channel);
    }

    @Override
    public int xMP2P_CMD_GET_VIDEOAREAPTZ(int channel, int area) {
        return super.xMP2P_CMD_GET_VIDEOAREAPTZ(channel, area);
    }

    @Override
    public int xMP2P_CMD_SET_DOMAN(String domain) {
        return super.xMP2P_CMD_SET_DOMAN(domain);
    }

    @Override
    public int xMP2P_CMD_SET_PLANRECORDINFO(int channel) {
        return super.xMP2P_CMD_SET_PLANRECORDINFO(channel);
    }

    @Override
    public int xMP2P_CMD_SET_VIDEOAREAPTZ(int channel, int area, int left, int top, int right, int bottom) {
        return super.xMP2P_CMD_SET_VIDEOAREAPTZ(channel, area, left, top, right, bottom);
    }

    /**
     * Adds a mode to the two-argument configWIFI above.
     */
    @Override
    public int configWIFI(String ssid, String password, int mode) {
        return super.configWIFI(ssid, password, mode);
    }

    @Override
    public int ctrlMotorPTZ(String command) {
        return super.ctrlMotorPTZ(command);
    }

    /**
     * folder comes first here, the reverse of the (fileName, folder) overload above; the List
     * reference is passed on unchanged.
     */
    @Override
    public int deleteRecFileOfStorage(String folder, List<String> list) {
        return super.deleteRecFileOfStorage(folder, list);
    }

    public int getDeviceInformation(String deviceId) {
        return super.getDeviceInformation();
    }

    @Override
    public int notifyGateWayNewVersion(int version) {
        return super.notifyGateWayNewVersion(version);
    }

    /**
     * Byte-array counterpart of sendCustomData(File) above, with the same callback type.
     */
    @Override
    public int sendCustomData(byte[] data, OnCustomSendCallback onCustomSendCallback) {
        return super.sendCustomData(data, onCustomSendCallback);
    }

    /**
     * Four-argument form that adds duration to the three-value setAlarmSoundStatus above.
     */
    @Override
    public int setAlarmSoundStatus(int channel, int status, int value, int duration) {
        return super.setAlarmSoundStatus(channel, status, value, duration);
    }

    @Override
    public int setGravitySensor(String deviceId, int value) {
        return super.setGravitySensor(deviceId, value);
    }

    @Override
    public int setIRMode(int channel, int mode, int startTime, int endTime) {
        return super.setIRMode(channel, mode, startTime, endTime);
    }

    @Override
    public int setMagnetSensor(String deviceId, int value) {
        return super.setMagnetSensor(deviceId, value);
    }

    /**
     * Adds start and end times to setRecMode(channel, mode).
     */
    @Override
    public int setRecMode(int channel, int mode, int startTime, int endTime) {
        return super.setRecMode(channel, mode, startTime, endTime);
    }

    /**
     * Same as the two-argument connect overload, plus a ParamInitDev that is forwarded as the
     * third argument.
     */
    @Override
    public int startConnectDevice(ParamConnectDev paramConnectDev, ParamConnectP2P paramConnectP2P, ParamInitDev paramInitDev) {
        return super.startConnectDevice(paramConnectDev, paramConnectP2P, paramInitDev);
    }

    /**
     * Not an override: despite the lower-case 't' in its own name, it calls the superclass's
     * syncDeviceTime with time, timeZone and dst in that order.
     */
    public int syncDevicetime(long time, int timeZone, int dst) {
        return super.syncDeviceTime(time, timeZone, dst);
    }

    /**
     * Third overload of notifyGateWayNewVersion, taking a version string, a type and a value.
     */
    @Override
    public int notifyGateWayNewVersion(String version, int type, int value) {
        return super.notifyGateWayNewVersion(version, type, value);
    }

    /**
     * Uses mode 1, unlike the one-argument form, which uses level -1 and mode 0. For example,
     * setSpotlight(2, 80) forwards (2, 80, 1).
     */
    public int setSpotlight(int channel, int level) {
        return super.setSpotlight(channel, level, 1);
    }

    /**
     * Full form in which the caller chooses both level and mode; both shorter overloads call the
     * superclass version of this signature.
     */
    @Override
    public int setSpotlight(int channel, int level, int mode) {
        return super.setSpotlight(channel, level, mode);
    }

    /**
     * Deprecated string-based connect with connect type, credentials, timeout, retries and flags.
     * The ParamConnectDev and ParamConnectP2P overloads above are not deprecated.
     */
    @Override
    @Deprecated
    public int startConnectDevice(String deviceId, int mode, byte connectType, String user, String password, int timeout, int retries, int flags) {
        return super.startConnectDevice(deviceId, mode, connectType, user, password, timeout, retries, flags);
    }

    /**
     * Deprecated shortest connect form, with device id, mode and credentials only.
     */
    @Override
    @Deprecated
    public int startConnectDevice(String deviceId, int mode, String user, String password) {
        return super.startConnectDevice(deviceId, mode, user, password);
    }

    /**
     * Non-deprecated counterpart of the rectangle form above; the JSONArray is passed by
     * reference.
     */
    @Override
    public int setMotionDetectParam(int channel, int enable, int sensitivity, JSONArray jsonArray) {
        return super.setMotionDetectParam(channel, enable, sensitivity, jsonArray);
    }

    /**
     * Deprecated form that adds a connect type to the four-argument overload but has no timeout,
     * retries or flags.
     */
    @Override
    @Deprecated
    public int startConnectDevice(String deviceId, int mode, byte connectType, String user, String password) {
        return super.startConnectDevice(deviceId, mode, connectType, user, password);
    }
}
