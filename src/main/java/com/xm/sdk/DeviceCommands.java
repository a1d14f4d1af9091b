/*
 * Builds base-station command bodies through CameraCommands.body(), seeding each with only the
 * stored camera serial, never the device ID that CameraCommands can add. login is the exception:
 * it starts from an empty object and stamps the current time. Several builders yield the same
 * channel-only body, so the JSON alone does not tell those commands apart.
 */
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

    /**
     * Reads the serial at call time, so CameraCommands.setCameraSn must run first; no did key is
     * added here.
     */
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
        return CameraCommands.body(base(), "channel", channel);
    }

    /** Login command: the device checks auth = md5(username:random:password). */
    public static byte[] login(String username, String random, String auth, int video, int mic, int res) {
        // No camera_sn key. timestamp is taken at build time, so two builds with the same
        // arguments differ; auth arrives precomputed.
        return CameraCommands.body(new JSONObject(), "username", username, "timestamp", System.currentTimeMillis(), "random", random, "auth", auth, "video", video, "mic", mic, "res", res);
    }

    public static byte[] newVersion(int channel) {
        return CameraCommands.body(base(), "channel", channel);
    }

    public static byte[] resolution(int channel, int resolution) {
        return CameraCommands.body(base(), "channel", channel, "resolution", resolution);
    }

    public static byte[] bitRate(int rate, int flag) {
        return CameraCommands.body(base(), "rate", rate, "flag", flag);
    }

    public static byte[] syncInfo(int channel) {
        return CameraCommands.body(base(), "channel", channel);
    }

    public static byte[] backgroundMode(int channel, int mode, int timeout) {
        return CameraCommands.body(base(), "channel", channel, "mode", mode, "timeout", timeout);
    }

    public static byte[] openAudio(int channel) {
        // Byte for byte the same body as closeAudio, startTalk and stopTalk for the same channel.
        return CameraCommands.body(base(), "channel", channel);
    }

    public static byte[] startTalk(int channel) {
        return CameraCommands.body(base(), "channel", channel);
    }

    public static byte[] stopTalk(int channel) {
        return CameraCommands.body(base(), "channel", channel);
    }
}
