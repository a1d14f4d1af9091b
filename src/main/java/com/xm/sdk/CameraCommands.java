/*
 * Builds each command body as a fresh JSONObject seeded by base() with the stored camera serial
 * and, when set, the device ID, then adds the arguments through body() and returns the JSON text
 * as bytes. The serial and ID are static and read at build time, so setCameraSn and setDeviceId
 * must run before a command is built; DeviceCommands reuses body() and the stored serial. Many
 * builders produce identical bodies, since the JSON carries only arguments and never the command
 * itself.
 */
package com.xm.sdk;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON bodies of the camera commands sent on channel 0. Every body names the camera it is for
 * (camera_sn, and the DID once one is set); the other keys are the arguments in snake case.
 */
public final class CameraCommands {
    /**
     * Shared by every body built after it is set, here and in DeviceCommands; empty until
     * setCameraSn runs.
     */
    private static String cameraSn = "";
    /**
     * When empty, base() leaves the did key out entirely.
     */
    private static String deviceId = "";

    private CameraCommands() {
    }

    public static void setCameraSn(String sn) {
        // Null is stored as "", so camera_sn is always present as a string rather than removed.
        cameraSn = sn == null ? "" : sn;
    }

    public static void setDeviceId(String did) {
        deviceId = did == null ? "" : did;
    }

    public static String getCameraSn() {
        return cameraSn;
    }

    /**
     * A new object per call, so no command body carries keys left over from another.
     */
    private static JSONObject base() {
        JSONObject json = new JSONObject();
        try {
            json.put("camera_sn", cameraSn);
            if (!deviceId.isEmpty()) {
                json.put("did", deviceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The command body: json with each key, value pair of the list put in it. */
    static byte[] body(JSONObject json, Object... pairs) {
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                // A JSONException here ends the loop; the pairs put before it stay in the returned
                // body.
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.getBytes() without an argument encodes with the platform default charset.
        return json.toString().getBytes();
    }

    public static byte[] gatewayNewVersion(int channel) {
        // Same body as every other channel-only builder, e.g. {"camera_sn":"A","channel":0};
        // nothing in the JSON names the command.
        return body(base(), "channel", channel);
    }

    public static byte[] alarmSoundStatus(int flag, int alarmSound, int alarmType) {
        // All three values go in as JSON numbers with no range check; e.g. (1, 2, 0) adds
        // "flag":1,"alarm_sound":2,"alarm_type":0.
        return body(base(), "flag", flag, "alarm_sound", alarmSound, "alarm_type", alarmType);
    }

    public static byte[] sensorSwitch(int sensor) {
        return body(base(), "sensor", sensor);
    }

    public static byte[] irMode(int flag, int mode) {
        return body(base(), "flag", flag, "mode", mode);
    }

    public static byte[] lightSwitch(int status, int flag) {
        return body(base(), "status", status, "flag", flag);
    }

    public static byte[] recFileTime(int sysTime, int recTime) {
        // Both times are ints, put with no conversion or range check.
        return body(base(), "sys_time", sysTime, "rec_time", recTime);
    }

    public static byte[] videoScattrQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] videoScattr(int channel, int record, int monitor, int mobile, int linkage) {
        // Five integers, each put under its own key as given; the builder checks none of them.
        return body(base(), "channel", channel, "record", record, "monitor", monitor, "mobile", mobile, "linkage", linkage);
    }

    public static byte[] recFileTimeQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] motionDetectionLevel(int channel, int level) {
        return body(base(), "channel", channel, "level", level);
    }

    public static byte[] motionDetectionLevelQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] sdCardRecycleFlag(int channel, int flag) {
        return body(base(), "channel", channel, "flag", flag);
    }

    public static byte[] sdCardRecycleFlagQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] audioRecCalFlag(int channel, int flag) {
        return body(base(), "channel", channel, "flag", flag);
    }

    public static byte[] audioRecCalFlagQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] alarmTime(int time, int responseTime) {
        // Unlike alarmTimeQuery, this body has no channel key; only time and response_time follow
        // the identifiers.
        return body(base(), "time", time, "response_time", responseTime);
    }

    public static byte[] alarmTimeQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] allTimeRecordParamQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] lightSwitchWithValue(int channel, int status, int value) {
        // Unlike lightSwitch, this variant names the channel and carries value instead of flag.
        return body(base(), "channel", channel, "status", status, "value", value);
    }

    public static byte[] audioVolQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] volume(int channel, int volume) {
        return body(base(), "channel", channel, "volume", volume);
    }

    public static byte[] videoAreaPtzQuery(int channel, int reserve) {
        return body(base(), "channel", channel, "reserve", reserve);
    }

    public static byte[] videoAreaPtz(int flag, int x, int y, int width, int height, int value) {
        // The rectangle and value go in exactly as passed; the code checks neither sign nor size.
        return body(base(), "flag", flag, "x", x, "y", y, "width", width, "height", height, "value", value);
    }

    public static byte[] videoModeQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] videoMode(int mode, int channel) {
        return body(base(), "mode", mode, "channel", channel);
    }

    public static byte[] videoRateQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] videoQuality(int quality, int channel) {
        return body(base(), "quality", quality, "channel", channel);
    }

    public static byte[] recordCtrl(int channel, int status) {
        return body(base(), "channel", channel, "status", status);
    }

    public static byte[] planRecordInfoQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] planRecordInfo(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] baseStationToneQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] baseStationTone(int channel, int volume) {
        return body(base(), "channel", channel, "volume", volume);
    }

    public static byte[] playRecOffset(int channel, int ctrl, int offset) {
        // ctrl and offset go in as ints; e.g. (0, 1, 30) adds "channel":0,"ctrl":1,"offset":30.
        return body(base(), "channel", channel, "ctrl", ctrl, "offset", offset);
    }

    public static byte[] corridorLightsSwitchQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] corridorLightsSwitch(int flag, int key) {
        return body(base(), "flag", flag, "key", key);
    }

    public static byte[] corridorLightsModeQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] corridorLightsMode(int flag, int mode, int onOff) {
        return body(base(), "flag", flag, "mode", mode, "on_off", onOff);
    }

    public static byte[] osdDisplayQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] osdDisplay(int channel, int osdDisplayOption) {
        // The option is a single int; the builder neither splits nor checks its bits.
        return body(base(), "channel", channel, "osd_display_option", osdDisplayOption);
    }

    public static byte[] planAlarmSwitchQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] planAlarmSwitch(int flag, int motionSwitch, int cameraTamperSwitch, int baseStationTamperSwitch) {
        // Three switch values with one flag; each key is the argument name in snake case, e.g.
        // motionSwitch becomes motion_switch.
        return body(base(), "flag", flag, "motion_switch", motionSwitch, "camera_tamper_switch", cameraTamperSwitch, "base_station_tamper_switch", baseStationTamperSwitch);
    }

    public static byte[] recModeQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] recMode(int flag, int mode) {
        return body(base(), "flag", flag, "mode", mode);
    }

    public static byte[] recModeWithTime(int flag, int mode, int startTime, int endTime) {
        // start_time and end_time are put as passed; nothing checks that the start comes before
        // the end.
        return body(base(), "flag", flag, "mode", mode, "start_time", startTime, "end_time", endTime);
    }

    public static byte[] recFileLengthByTime(int status, int seconds, int reserved) {
        return body(base(), "status", status, "seconds", seconds, "reserved", reserved);
    }

    public static byte[] mirrorMode(int mode, int flag) {
        return body(base(), "mode", mode, "flag", flag);
    }

    public static byte[] resolution(int channel, int resolution) {
        return body(base(), "channel", channel, "resolution", resolution);
    }

    public static byte[] bitRate(int rate, int flag) {
        return body(base(), "rate", rate, "flag", flag);
    }

    public static byte[] pirSensitivity(int sensitive, int flag) {
        return body(base(), "sensitive", sensitive, "flag", flag);
    }

    public static byte[] pirSwitch(int sensitive, int flag) {
        // Puts the same "sensitive" and "flag" keys as pirSensitivity, so the two bodies differ
        // only in the values passed.
        return body(base(), "sensitive", sensitive, "flag", flag);
    }

    public static byte[] armingInfo(int enable, int flag, JSONArray days) {
        // days is nested as a JSON array inside the body; a null days removes that key instead of
        // sending null.
        return body(base(), "enable", enable, "flag", flag, "days", days);
    }

    public static byte[] armingInfoQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] motionDetectParam(int record, int channel, int total, int mode, int ai, int dtIntevalTime, int showDt, int dtAlarm, int dtSelect) {
        // Nine ints added in argument order; the key dt_inteval_time keeps the argument's
        // spelling.
        return body(base(), "record", record, "channel", channel, "total", total, "mode", mode, "ai", ai, "dt_inteval_time", dtIntevalTime, "show_dt", showDt, "dt_alarm", dtAlarm, "dt_select", dtSelect);
    }

    public static byte[] motionDetectArea(int channel, String cameraSn, int enable, int sensitivity, JSONArray area) {
        // The cameraSn argument overwrites the camera_sn that base() put, so the body names the
        // passed camera; a null argument drops camera_sn altogether.
        return body(base(), "channel", channel, "camera_sn", cameraSn, "enable", enable, "sensitivity", sensitivity, "area", area);
    }

    public static byte[] motionDetectParamQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] radarSensitivity(int channel, int cmd, int sensitive) {
        return body(base(), "channel", channel, "cmd", cmd, "sensitive", sensitive);
    }

    public static byte[] wideDynamicRange(int status) {
        return body(base(), "status", status);
    }

    public static byte[] videoResolution(int resolution, int flag) {
        return body(base(), "resolution", resolution, "flag", flag);
    }

    public static byte[] quickVoiceSync() {
        // No arguments: the body holds only the stored identifiers, e.g. {"camera_sn":"A"}.
        return base().toString().getBytes();
    }

    public static byte[] autoAnswer(int status) {
        return body(base(), "status", status);
    }

    public static byte[] autoAnswerQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] cameraToneQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] cameraTone(int flag, int tone) {
        return body(base(), "flag", flag, "tone", tone);
    }

    public static byte[] cameraVolumeQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] cameraVolume(int flag, int volume) {
        return body(base(), "flag", flag, "volume", volume);
    }

    public static byte[] wifiConfig(String ssid, String password, int value, int channel) {
        // JSONObject escapes quotes and control characters in ssid and password; a null string
        // drops its key.
        return body(base(), "ssid", ssid, "password", password, "value", value, "channel", channel);
    }

    public static byte[] tamperAlarm(int flag, int monitor) {
        return body(base(), "flag", flag, "monitor", monitor);
    }

    public static byte[] tamperAlarmQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] usbStatusQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] statusQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] cameraInfoQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] channelJson(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] videoFrameRate(int flag, int rate) {
        return body(base(), "flag", flag, "rate", rate);
    }

    public static byte[] videoFrameRateQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] recordFileList(int seesionNum, String DateYMD, int fileType) {
        // The date is sent as the caller's string with no format check; session_num takes the
        // seesionNum argument.
        return body(base(), "session_num", seesionNum, "date_ymd", DateYMD, "file_type", fileType);
    }

    public static byte[] deleteRecFiles(String sn, List<String> fileNames) {
        // The list is copied into a JSONArray, so ["a.mp4","b.mp4"] becomes
        // "file_names":["a.mp4","b.mp4"]; an empty list sends [].
        return body(base(), "sn", sn, "file_names", new JSONArray(fileNames));
    }

    public static byte[] deleteRecFile(String sn, String fileName) {
        // Single-file form of deleteRecFiles: file_name holds one string instead of a file_names
        // array.
        return body(base(), "sn", sn, "file_name", fileName);
    }

    public static byte[] deviceTimeWithDate(long sortTime, int timeOffset, String fomationDate, int isDst) {
        // sort_time is a long, so values beyond the int range keep all their digits in the JSON.
        return body(base(), "sort_time", sortTime, "time_offset", timeOffset, "date", fomationDate, "is_dst", isDst);
    }

    public static byte[] deviceTime(long sortTime, int value, int timeOffset, int isDst) {
        // Like deviceTimeWithDate, but with value in place of the date string.
        return body(base(), "sort_time", sortTime, "value", value, "time_offset", timeOffset, "is_dst", isDst);
    }

    public static byte[] deviceTimeQuery() {
        // Same body as quickVoiceSync and sessionNumQuery: identifiers only.
        return base().toString().getBytes();
    }

    public static byte[] sessionNumQuery() {
        return base().toString().getBytes();
    }

    public static byte[] armStatusQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] mirrorModeQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] irModeQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] pirSwitchQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] pirSensitivityQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] syncInfo(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] toneLanguage(int cmd) {
        return body(base(), "cmd", cmd);
    }

    public static byte[] gatewayRegister(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] clearMatchInfo(int channel, int cmd) {
        return body(base(), "channel", channel, "cmd", cmd);
    }

    public static byte[] lockCamera(int flag, int switchval) {
        return body(base(), "flag", flag, "switchval", switchval);
    }

    public static byte[] manualRecord(int flag, int ctrl) {
        return body(base(), "flag", flag, "ctrl", ctrl);
    }

    public static byte[] manualSnapshot(int flag, int type, int count, long time, int interval, int channel) {
        // time is the one long among six numbers; the others are ints.
        return body(base(), "flag", flag, "type", type, "count", count, "time", time, "interval", interval, "channel", channel);
    }

    public static byte[] lightSwitchQuery(int flag) {
        return body(base(), "flag", flag);
    }

    public static byte[] lockStatusQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] screenBrightness(int brightness) {
        return body(base(), "brightness", brightness);
    }

    public static byte[] wifiListQuery(int channel, boolean isNeedRescan) {
        // isNeedRescan is sent as JSON true or false, not as 0 or 1 like the int flags.
        return body(base(), "channel", channel, "is_need_rescan", isNeedRescan);
    }

    public static byte[] gatewayVersionForSn(String sn, int flag, int switchval) {
        // sn here is an extra key beside camera_sn; it does not replace it.
        return body(base(), "sn", sn, "flag", flag, "switchval", switchval);
    }

    public static byte[] playRecView(int day, int ctrl, int section) {
        return body(base(), "day", day, "ctrl", ctrl, "section", section);
    }

    public static byte[] playRecordVideo(int fileType, String sn, String authid, int flag) {
        // authid and sn are strings put as given; a null one drops its key.
        return body(base(), "file_type", fileType, "sn", sn, "authid", authid, "flag", flag);
    }

    public static byte[] recThumb(int flag, String localPath, String sn) {
        // local_path is sent as the caller's string; nothing here reads or checks the path.
        return body(base(), "flag", flag, "local_path", localPath, "sn", sn);
    }

    public static byte[] domain(String domain) {
        return body(base(), "domain", domain);
    }

    public static byte[] alarmSoundQuery(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] presButtonLedQuery(int flag, int channel) {
        return body(base(), "flag", flag, "channel", channel);
    }

    public static byte[] presButtonLed(int flag, int channel, int status) {
        // Extends presButtonLedQuery's body with status.
        return body(base(), "flag", flag, "channel", channel, "status", status);
    }

    public static byte[] sensorSwitchForSn(String sn, int sensor) {
        return body(base(), "sn", sn, "sensor", sensor);
    }

    public static byte[] irModeWithTime(int flag, int mode, int startTime, int endTime) {
        return body(base(), "flag", flag, "mode", mode, "start_time", startTime, "end_time", endTime);
    }

    public static byte[] changePassword(String sn, String randomCode, String auth, String newSn) {
        // Four strings sent as given; the auth value is computed by the caller, not here.
        return body(base(), "sn", sn, "random_code", randomCode, "auth", auth, "new_sn", newSn);
    }

    public static byte[] resetCameraParam(int channel) {
        return body(base(), "channel", channel);
    }

    public static byte[] alarmSoundStatusWithType(int mode, int soundStatus, int soundIndex, int type) {
        // No channel or flag key; the four ints follow the identifiers.
        return body(base(), "mode", mode, "sound_status", soundStatus, "sound_index", soundIndex, "type", type);
    }
}
