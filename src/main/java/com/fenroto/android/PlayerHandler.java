/*
 * Handler on the given Looper that turns posted and delayed messages into calls on the presenter
 * and its host page.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;

/**
 * Main-thread handler of a camera presenter (kind 1): 1000 the recording has run its length and is
 * stopped and saved, 1001 the connection state is reported to the page, 1002 one more second
 * passed without a tap on the page (scheduleReset starts the count again): the live page counts it
 * towards its spotlight reminder and, at IDLE_LIMIT seconds, asks whether to go on watching.
 */
public final class PlayerHandler extends Handler {
    public static final int MSG_RECORD_LIMIT = 1000;
    public static final int MSG_STATUS = 1001;
    public static final int MSG_RECONNECT = 1002;
    /** Seconds without a tap after which the live page pauses to save the camera's battery. */
    public static final int IDLE_LIMIT = 180;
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
                // The count is raised before checkLedTimeout, so the page sees the new value, and
                // true is passed exactly when it reaches IDLE_LIMIT.
                presenter.reconnectCount++;
                if (presenter.host instanceof LiveActivity) {
                    ((LiveActivity) presenter.host).checkLedTimeout(presenter.reconnectCount == IDLE_LIMIT);
                }
                // The message re-posts itself every 1000 ms, so from 0 the 180th message is the
                // last and the count rests at 180 until reset.
                if (presenter.reconnectCount < IDLE_LIMIT) {
                    sendEmptyMessageDelayed(MSG_RECONNECT, 1000);
                }
                return;
            default:
                return;
        }
    }
}
