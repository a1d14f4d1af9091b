package com.xm.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON bodies of the base-station commands sent on channel 0. Every body names the camera it is for
 * (camera_sn); the other keys are the arguments in snake case.
 */
public final class DeviceCommands {
    
    private DeviceCommands() {
    }

    private static JSONObject base() {
        JSONObject json = new JSONObject();
        try {
            json.put("camera_sn", CameraCommands.getCameraSn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static byte[] closeAudio(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    /** Login command: the device checks auth = md5(username:random:password). */
    public static byte[] login(String username, String random, String auth, int video, int mic, int res) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("timestamp", System.currentTimeMillis());
            json.put("random", random);
            json.put("auth", auth);
            json.put("video", video);
            json.put("mic", mic);
            json.put("res", res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] newVersion(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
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

    public static byte[] syncInfo(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] backgroundMode(int channel, int mode, int timeout) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
            json.put("mode", mode);
            json.put("timeout", timeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] openAudio(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] startTalk(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

    public static byte[] stopTalk(int channel) {
        JSONObject json = base();
        try {
            json.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }
}
