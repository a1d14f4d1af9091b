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
    private static String cameraSn = "";
    private static String deviceId = "";

    private CameraCommands() {
    }

    public static void setCameraSn(String sn) {
        cameraSn = sn == null ? "" : sn;
    }

    public static void setDeviceId(String did) {
        deviceId = did == null ? "" : did;
    }

    public static String getCameraSn() {
        return cameraSn;
    }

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

    public static byte[] gatewayNewVersion(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] alarmSoundStatus(int flag, int alarmSound, int alarmType) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("alarm_sound", alarmSound);
            json.put("alarm_type", alarmType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] sensorSwitch(int sensor) {
        JSONObject json = base();
        try {
            json.put("sensor", sensor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] irMode(int flag, int mode) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] lightSwitch(int status, int flag) {
        JSONObject json = base();
        try {
            json.put("status", status);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] recFileTime(int sysTime, int recTime) {
        JSONObject json = base();
        try {
            json.put("sys_time", sysTime);
            json.put("rec_time", recTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoScattrQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoScattr(int channel, int record, int monitor, int mobile, int linkage) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("record", record);
            json.put("monitor", monitor);
            json.put("mobile", mobile);
            json.put("linkage", linkage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] recFileTimeQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] motionDetectionLevel(int channel, int level) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("level", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] motionDetectionLevelQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] sdCardRecycleFlag(int channel, int flag) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] sdCardRecycleFlagQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] audioRecCalFlag(int channel, int flag) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] audioRecCalFlagQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] alarmTime(int time, int responseTime) {
        JSONObject json = base();
        try {
            json.put("time", time);
            json.put("response_time", responseTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] alarmTimeQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] allTimeRecordParamQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] lightSwitchWithValue(int channel, int status, int value) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("status", status);
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] audioVolQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] volume(int channel, int volume) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoAreaPtzQuery(int channel, int reserve) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("reserve", reserve);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoAreaPtz(int flag, int x, int y, int width, int height, int value) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoModeQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoMode(int mode, int channel) {
        JSONObject json = base();
        try {
            json.put("mode", mode);
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoRateQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoQuality(int quality, int channel) {
        JSONObject json = base();
        try {
            json.put("quality", quality);
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] recordCtrl(int channel, int status) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] planRecordInfoQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] planRecordInfo(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] baseStationToneQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] baseStationTone(int channel, int volume) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] playRecOffset(int channel, int ctrl, int offset) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("ctrl", ctrl);
            json.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] corridorLightsSwitchQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] corridorLightsSwitch(int flag, int key) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] corridorLightsModeQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] corridorLightsMode(int flag, int mode, int onOff) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("mode", mode);
            json.put("on_off", onOff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] osdDisplayQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] osdDisplay(int channel, int osdDisplayOption) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("osd_display_option", osdDisplayOption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] planAlarmSwitchQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] planAlarmSwitch(int flag, int motionSwitch, int cameraTamperSwitch, int baseStationTamperSwitch) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("motion_switch", motionSwitch);
            json.put("camera_tamper_switch", cameraTamperSwitch);
            json.put("base_station_tamper_switch", baseStationTamperSwitch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] recModeQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] recMode(int flag, int mode) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] recModeWithTime(int flag, int mode, int startTime, int endTime) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("mode", mode);
            json.put("start_time", startTime);
            json.put("end_time", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] recFileLengthByTime(int status, int seconds, int reserved) {
        JSONObject json = base();
        try {
            json.put("status", status);
            json.put("seconds", seconds);
            json.put("reserved", reserved);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] mirrorMode(int mode, int flag) {
        JSONObject json = base();
        try {
            json.put("mode", mode);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] resolution(int channel, int resolution) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("resolution", resolution);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] bitRate(int rate, int flag) {
        JSONObject json = base();
        try {
            json.put("rate", rate);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] pirSensitivity(int sensitive, int flag) {
        JSONObject json = base();
        try {
            json.put("sensitive", sensitive);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] pirSwitch(int sensitive, int flag) {
        JSONObject json = base();
        try {
            json.put("sensitive", sensitive);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] armingInfo(int enable, int flag, JSONArray days) {
        JSONObject json = base();
        try {
            json.put("enable", enable);
            json.put("flag", flag);
            json.put("days", days);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] armingInfoQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] motionDetectParam(int record, int channel, int total, int mode, int ai, int dtIntevalTime, int showDt, int dtAlarm, int dtSelect) {
        JSONObject json = base();
        try {
            json.put("record", record);
            json.put("channel", channel);
            json.put("total", total);
            json.put("mode", mode);
            json.put("ai", ai);
            json.put("dt_inteval_time", dtIntevalTime);
            json.put("show_dt", showDt);
            json.put("dt_alarm", dtAlarm);
            json.put("dt_select", dtSelect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] motionDetectArea(int channel, String cameraSn, int enable, int sensitivity, JSONArray area) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("camera_sn", cameraSn);
            json.put("enable", enable);
            json.put("sensitivity", sensitivity);
            json.put("area", area);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] motionDetectParamQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] radarSensitivity(int channel, int cmd, int sensitive) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("cmd", cmd);
            json.put("sensitive", sensitive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] wideDynamicRange(int status) {
        JSONObject json = base();
        try {
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoResolution(int resolution, int flag) {
        JSONObject json = base();
        try {
            json.put("resolution", resolution);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] quickVoiceSync() {
        return base().toString().getBytes();
    }

    public static byte[] autoAnswer(int status) {
        JSONObject json = base();
        try {
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] autoAnswerQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] cameraToneQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] cameraTone(int flag, int tone) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("tone", tone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] cameraVolumeQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] cameraVolume(int flag, int volume) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] wifiConfig(String ssid, String password, int value, int channel) {
        JSONObject json = base();
        try {
            json.put("ssid", ssid);
            json.put("password", password);
            json.put("value", value);
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] tamperAlarm(int flag, int monitor) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("monitor", monitor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] tamperAlarmQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] usbStatusQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] statusQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] cameraInfoQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] channelJson(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoFrameRate(int flag, int rate) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("rate", rate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] videoFrameRateQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] recordFileList(int seesionNum, String DateYMD, int fileType) {
        JSONObject json = base();
        try {
            json.put("session_num", seesionNum);
            json.put("date_ymd", DateYMD);
            json.put("file_type", fileType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] deleteRecFiles(String sn, List<String> fileNames) {
        JSONObject json = base();
        try {
            json.put("sn", sn);
            json.put("file_names", new JSONArray(fileNames));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] deleteRecFile(String sn, String fileName) {
        JSONObject json = base();
        try {
            json.put("sn", sn);
            json.put("file_name", fileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] deviceTimeWithDate(long sortTime, int timeOffset, String fomationDate, int isDst) {
        JSONObject json = base();
        try {
            json.put("sort_time", sortTime);
            json.put("time_offset", timeOffset);
            json.put("date", fomationDate);
            json.put("is_dst", isDst);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] deviceTime(long sortTime, int value, int timeOffset, int isDst) {
        JSONObject json = base();
        try {
            json.put("sort_time", sortTime);
            json.put("value", value);
            json.put("time_offset", timeOffset);
            json.put("is_dst", isDst);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] deviceTimeQuery() {
        return base().toString().getBytes();
    }

    public static byte[] sessionNumQuery() {
        return base().toString().getBytes();
    }

    public static byte[] armStatusQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] mirrorModeQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] irModeQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] pirSwitchQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] pirSensitivityQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] syncInfo(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] toneLanguage(int cmd) {
        JSONObject json = base();
        try {
            json.put("cmd", cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] gatewayRegister(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] clearMatchInfo(int channel, int cmd) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("cmd", cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] lockCamera(int flag, int switchval) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("switchval", switchval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] manualRecord(int flag, int ctrl) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("ctrl", ctrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] manualSnapshot(int flag, int type, int count, long time, int interval, int channel) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("type", type);
            json.put("count", count);
            json.put("time", time);
            json.put("interval", interval);
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] lightSwitchQuery(int flag) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] lockStatusQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] screenBrightness(int brightness) {
        JSONObject json = base();
        try {
            json.put("brightness", brightness);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] wifiListQuery(int channel, boolean isNeedRescan) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("is_need_rescan", isNeedRescan);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] gatewayVersionForSn(String sn, int flag, int switchval) {
        JSONObject json = base();
        try {
            json.put("sn", sn);
            json.put("flag", flag);
            json.put("switchval", switchval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] playRecView(int day, int ctrl, int section) {
        JSONObject json = base();
        try {
            json.put("day", day);
            json.put("ctrl", ctrl);
            json.put("section", section);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] playRecordVideo(int fileType, String sn, String authid, int flag) {
        JSONObject json = base();
        try {
            json.put("file_type", fileType);
            json.put("sn", sn);
            json.put("authid", authid);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] recThumb(int flag, String localPath, String sn) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("local_path", localPath);
            json.put("sn", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] domain(String domain) {
        JSONObject json = base();
        try {
            json.put("domain", domain);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] alarmSoundQuery(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] presButtonLedQuery(int flag, int channel) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] presButtonLed(int flag, int channel, int status) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("channel", channel);
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] sensorSwitchForSn(String sn, int sensor) {
        JSONObject json = base();
        try {
            json.put("sn", sn);
            json.put("sensor", sensor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] irModeWithTime(int flag, int mode, int startTime, int endTime) {
        JSONObject json = base();
        try {
            json.put("flag", flag);
            json.put("mode", mode);
            json.put("start_time", startTime);
            json.put("end_time", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] changePassword(String sn, String randomCode, String auth, String newSn) {
        JSONObject json = base();
        try {
            json.put("sn", sn);
            json.put("random_code", randomCode);
            json.put("auth", auth);
            json.put("new_sn", newSn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] resetCameraParam(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] alarmSoundStatusWithType(int mode, int soundStatus, int soundIndex, int type) {
        JSONObject json = base();
        try {
            json.put("mode", mode);
            json.put("sound_status", soundStatus);
            json.put("sound_index", soundIndex);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }
}
