/*
 * Applies a push message's device settings to a cached device record. applyPayload needs both an
 * expands object and a payload object. The serial number in expands finds the device through
 * DeviceManager2, and each known payload key is copied onto that device's info. Nested objects and
 * arrays are converted through Globals.DEFAULT_OPTIONS, and the device list is saved only when
 * every key was recognized.
 */
package com.fenroto.android;

import com.fenroto.xmapi.bean.ActivityArea;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.bean.DeviceInfo;
import com.fenroto.xmapi.bean.PrivacyArea;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfoParser {

    /**
     * A null body, a missing expands or payload, or a serial with no matching digest all return
     * without changes. An expands or payload value that is not a JSON object throws JSONException
     * to the caller.
     */
    public static void applyPayload(JSONObject pushBody) throws JSONException {
        if (pushBody == null) return;
        JSONObject expand = null;
        if (pushBody.has("expands")) {
            expand = pushBody.getJSONObject("expands");
        }

        JSONObject payload = null;
        if (pushBody.has("payload")) {
            payload = pushBody.getJSONObject("payload");
        }

        if (payload == null) return;
        if (expand == null) return;


        DeviceDigest digest = null;
        if (expand.has("")) {
            String sn = expand.getString("");
            // The serial read from expands picks the cached device; nothing changes if none
            // matches.
            digest = DeviceManager2.getInstance().findDigestBySn(sn);
        }
        if (digest == null) return;



        Iterator<String> keys = payload.keys();
        // Starts true, so a payload whose keys are all recognized triggers a save, and so does an
        // empty payload. Any unknown key clears it for good.
        boolean dirty = true;
        // 拿到key, 然后设置到设备信息
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Scalar keys are read with getInt or getString. A value of another JSON type
                // throws, is caught below, and leaves that field untouched.
                switch (key) {
                    case "alert_type":
                        digest.getDevice_info().setAlert_type(payload.getInt(key));
                        break;
                    case "camera_name":
                        digest.getDevice_info().setCamera_name(payload.getString(key));
                        break;
                    case "wifi_signal":
                        digest.getDevice_info().setWifi_signal(payload.getInt(key));
                        break;
                    case "battery":
                        digest.getDevice_info().setBattery(payload.getInt(key));
                        break;
                    case "NightVisionMode":
                        digest.getDevice_info().setNightVisionMode(payload.getInt(key));
                        break;
                    case "SpotlightState":
                        digest.getDevice_info().setSpotlightState(payload.getInt(key));
                        break;
                    case "charge_state":
                        digest.getDevice_info().setCharge_state(payload.getInt(key));
                        break;
                    case "high_dyna_range":
                        digest.getDevice_info().setHigh_dyna_range_state(payload.getInt(key));
                        break;
                    case "PIR":
                        String PIR = payload.getJSONObject(key).toString();
                        // Nested objects are turned back into text and parsed into bean classes;
                        // the array-valued keys follow the same pattern with array classes.
                        DeviceInfo.PIRBean pirBean = (DeviceInfo.PIRBean) Globals.DEFAULT_OPTIONS.fromJson(DeviceInfo.PIRBean.class, PIR);
                        digest.getDevice_info().setPIR(pirBean);
                        break;
                    case "Radar":
                        String radar = payload.getJSONObject(key).toString();
                        DeviceInfo.RadarBean radarBean = (DeviceInfo.RadarBean) Globals.DEFAULT_OPTIONS.fromJson(DeviceInfo.RadarBean.class, radar);
                        digest.getDevice_info().setRadar(radarBean);
                        break;
                    case "speaker_alarm_vol":
                        digest.getDevice_info().setSpeaker_alarm_vol(payload.getInt(key));
                        break;
                    case "detection_type":
                        digest.getDevice_info().setDetection_type(payload.getInt(key));
                        break;
                    case "osd_logo":
                        digest.getDevice_info().setOsd_logo(payload.getInt(key));
                        break;
                    case "Privacy_Area":
                        String privacyText = payload.getJSONArray(key).toString();
                        PrivacyArea[] privacyAreas = (PrivacyArea[]) Globals.DEFAULT_OPTIONS.fromJson(PrivacyArea[].class, privacyText);
                        digest.getDevice_info().setPrivacy_Area(privacyAreas);
                        break;
                    case "motions_num":
                        digest.getDevice_info().setMotions_num(payload.getInt(key));
                        break;
                    case "activity_zone_list":
                        String zoneText = payload.getJSONArray(key).toString();
                        ActivityArea[] zones = (ActivityArea[]) Globals.DEFAULT_OPTIONS.fromJson(ActivityArea[].class, zoneText);
                        digest.getDevice_info().setActivity_zone_list(zones);
                        break;
                    case "vision_state":
                        digest.getDevice_info().setVision_state(payload.getInt(key));
                        break;
                    case "autoRespond":
                        String autoRespond = payload.getJSONObject(key).toString();
                        DeviceInfo.AutoRespondBean autoRespond1 = (DeviceInfo.AutoRespondBean) Globals.DEFAULT_OPTIONS.fromJson(DeviceInfo.AutoRespondBean.class, autoRespond);
                        digest.getDevice_info().setAutoRespond(autoRespond1);
                        // 继续往下执行：同一个对象也设置到 autoResponse
                    case "autoResponse":
                        // On fall-through from autoRespond the key still names autoRespond, so
                        // that same object is parsed a second time as an AutoResponseBean.
                        String autoResponse = payload.getJSONObject(key).toString();
                        DeviceInfo.AutoResponseBean autoResponse1 = (DeviceInfo.AutoResponseBean) Globals.DEFAULT_OPTIONS.fromJson(DeviceInfo.AutoResponseBean.class, autoResponse);
                        digest.getDevice_info().setAutoResponse(autoResponse1);
                        break;
                    case "speaker_status":
                        digest.getDevice_info().setSpeaker_status(payload.getInt(key));
                        break;
                    case "card_status":
                        digest.getDevice_info().setCard_status(payload.getInt(key));
                        break;
                    case "used":
                        digest.getDevice_info().setUsed(payload.getInt(key));
                        break;
                    case "speaker_vol":
                        digest.getDevice_info().setSpeaker_vol(payload.getInt(key));
                        break;
                    case "ring_vol":
                        digest.getDevice_info().setRing_vol(payload.getInt(key));
                        break;
                    case "record_audio_swi":
                        digest.getDevice_info().setRecord_audio_swi(payload.getInt(key));
                        break;
                    case "workMode":
                        String workMode = payload.getJSONObject(key).toString();
                        DeviceInfo.WorkModeBean workMode1 = (DeviceInfo.WorkModeBean) Globals.DEFAULT_OPTIONS.fromJson(DeviceInfo.WorkModeBean.class, workMode);
                        digest.getDevice_info().setWorkMode(workMode1);
                        break;
                    case "camera_on":
                        digest.getDevice_info().setCamera_on(payload.getInt(key));
                        break;
                    case "light_status":
                        digest.getDevice_info().setLight_status(payload.getInt(key));
                        break;
                    default:
                        // An unknown key is skipped but blocks the final save, while an exception
                        // inside a recognized case does not clear the flag.
                        dirty = false;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 即使出错了需要去解析下一个，所以不能中断
            }
        }

        // 只有全部 key 都能识别时才保存
        if(dirty) {
            // A payload with only battery and camera_name is saved; adding one unrecognized key
            // leaves the applied changes in memory only.
            DeviceManager2.getInstance().saveDeviceList(true);
        }
    }




}
