package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of a camera presenter (kind 1): 1000 the recording has run its length and is
 * stopped and saved, 1001 the connection state is reported to the page, 1002 the camera is
 * connected again.
 */
public final class PlayerHandler extends Handler {
    public static final int MSG_RECORD_LIMIT = 1000;
    public static final int MSG_STATUS = 1001;
    public static final int MSG_RECONNECT = 1002;
    public final BaseCameraPlayer presenter;
    public final int kind;

    public PlayerHandler(BaseCameraPlayer presenter, Looper looper, int kind) {
        super(looper);
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RECORD_LIMIT:
                presenter.switchRecording(5, true);
                return;
            case MSG_STATUS:
                ((PlayerHost) presenter.host).onConnectStateChanged(presenter.statusCode);
                return;
            case MSG_RECONNECT:
                if (presenter.device != null) {
                    presenter.connectDevice(presenter.device);
                }
                return;
            default:
                return;
        }
    }
}
