/*
 * Extends AVStreamListener with one hook per stream-command reply, each receiving the reply as a
 * JSONObject; because the class is abstract and the hooks are empty, a subclass overrides only the
 * replies it needs.
 */
package com.xm.sdk;

import com.xm.sdk.interfaces.av.AVStreamListener;

import org.json.JSONObject;

/**
 * Stream callbacks plus the replies to the stream commands (start/stop video, audio and talkback,
 * resolution, AI filter, channel option). Every reply is a no-op until a listener overrides it.
 */
public abstract class BaseStreamListener extends AVStreamListener {

    public void onStartVideoStreamProcResult(JSONObject result) {
    }

    public void onStopVideoStreamProcResult(JSONObject result) {
    }

    public void onStartAudioStreamProcResult(JSONObject result) {
    }

    public void onStopAudioStreamProcResult(JSONObject result) {
    }

    public void onStartTalkbackProcResult(JSONObject result) {
    }

    public void onStopTalkbackProcResult(JSONObject result) {
    }

    public void onSetVideoResolutionProcResult(JSONObject result) {
    }

    public void onSetCameraAiFilterProcResult(JSONObject result) {
    }

    public void onGetCameraAiFilterWithChannelProcResult(JSONObject result) {
    }

    /**
     * This hook keeps the command's constant-style name, and an override must match it exactly.
     */
    public void onxMP2P_CMD_SET_OPT_CHANNEL(JSONObject result) {
    }
}
