/*
 * Builds four-key JSON log records and offers a set of label strings for the step key.
 */
package com.fenroto.xm_mqtt.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class XmLogBean {


    /**
     * These labels are public but not final, so any code can reassign them at runtime.
     */
    public static String log_step_wifi_test = "WiFiTest";
    public static String log_step_ble_enable = "BLEEnable";
    public static String log_step_ble_permission = "BlEPermission";
    public static String log_step_ble_scan = "BLEScan";
    public static String log_step_ble_device_report = "BLEDeviceReport";
    public static String log_step_ble_deviceStatus = "BLEDeviceStatus";
    public static String log_step_ble_stop_add_device = "stopAddDevice";
    public static String log_step_start_add_device = "startAddDevice";


    /**
     * With org.json, putting a null value removes the key, so a null message, step or desc is left
     * out; a JSONException is printed and the object built so far is still returned.
     */
    public static JSONObject getXmLogBean(int code, String message, String step, String desc) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("message", message);
            object.put("step", step);
            object.put("desc", desc);
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return object;
    }

}
