/*
 * Carries one of two jobs, chosen by constructor. The StreamListener2 constructor stores a kind
 * for the camera player; the DeviceControl constructor stores a command type and a result code.
 * run tells them apart by whether control is set, so kind matters only on the stream path and
 * cmdType and code only on the control path.
 */
package com.fenroto.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a result on the main thread. From StreamListener2 (kind): 0 the P2P login was refused,
 * 1 the audio stream started, 2 it did not, 3 the camera refused talkback. From DeviceControl:
 * the local result code of a publish (10000 sent, -10001 not connected, -10002 failed, -10003 no
 * topic or id), handed to its listeners with the command type in the data.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final StreamListener2 streamListener;
    public final DeviceControl control;
    public final int cmdType;
    public final int code;

    public ResultRunnable(StreamListener2 streamListener, int kind) {
        this.kind = kind;
        this.streamListener = streamListener;
        this.control = null;
        this.cmdType = 0;
        this.code = 0;
    }

    public ResultRunnable(DeviceControl control, int cmdType, int code) {
        // Marks this form with kind -1. run never reads it, because run checks control first.
        this.kind = -1;
        this.streamListener = null;
        this.control = control;
        this.cmdType = cmdType;
        this.code = code;
    }

    @Override
    public void run() {
        if (control != null) {
            // The data carries only the command type under "cmd", for example {"cmd":5}.
            JSONObject data = new JSONObject();
            try {
                data.put("cmd", cmdType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // ok is true only for code 10000; for example, -10001 goes out with ok false. The
            // message is always "local".
            ResponseRunnable.dispatch(control, code, code == 10000, "local", data);
            return;
        }
        BaseCameraPlayer presenter = streamListener.presenter;
        // The presenter's host is cast to PlayerHost, so any other host throws ClassCastException
        // here.
        PlayerHost host = (PlayerHost) presenter.host;
        switch (kind) {
            case 0:
                // After a refused login, the connection is closed with 2 before the play error is
                // shown.
                presenter.closeConnection(2);
                host.onPlayError(0);
                return;
            case 1:
                host.onAudioResult(true);
                return;
            case 2:
                host.onAudioResult(false);
                return;
            case 3:
                host.showTalkFailDialog();
                return;
            // Any other kind does nothing.
            default:
        }
    }
}
