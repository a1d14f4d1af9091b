/*
 * Callback base for an audio/video stream session. Only connection failure must be handled. The
 * push-command, reconnect, connect-start, media-frame and photo-chunk callbacks do nothing by
 * default, so a subclass overrides just the ones it uses.
 */
package com.xm.sdk.interfaces.av;

import com.xm.sdk.struct.stream.AVStreamHeader;

import org.json.JSONObject;

public abstract class AVStreamListener {
    /**
     * Abstract, so every listener has to react to a failed connection; the error code is passed on
     * unchanged, and no range for it is fixed here.
     */
    public abstract void onConnectfailed(int errorCode);

    public void onPushCmdRet(int cmd, JSONObject result) {
    }

    public void onReconnectSuccessful() {
    }

    public void onStartConnect(JSONObject o) {
    }

    public void onVideoData(byte[] buffer, int length,
                               int frameRate, int width, int height,
                               int channel, int rate, long timeStamp) {
    }

    public void onAudioData(byte[] buffer, int length, long timeStamp) {
    }
    public void onVideoDataAVStreamHeader(byte[] buffer, int length, AVStreamHeader head) {
    }

    public void onAudioDataAVStreamHeader(byte[] buffer, int length, AVStreamHeader head) {
    }


    public void onPhotoDataRet(int offset, int totleLength, int offset2,
                               byte[] buffer, int length, String filePath,
                               String fileName) {
    }

}
