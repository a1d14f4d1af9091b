/*
 * Connects the screen's CameraPresenter to the device. It first checks that the activity is alive
 * and the presenter resumed. It then points the presenter's primaryTextureView at the activity's
 * texture view.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.ZoneSetupActivity;

/**
 * Starts the live preview of the zone setup screen: 0 after the screen resumes, 2 again one
 * second after a failed connection. The preview renders into the screen's texture view.
 */
public final class ZoneSetupTask implements Runnable {
    public final ZoneSetupActivity activity;
    public final int kind;

    public ZoneSetupTask(ZoneSetupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        CameraPresenter presenter = (CameraPresenter) activity.presenter;
        // A paused presenter skips the connection, and the task does not post itself again.
        if (!presenter.resumed) {
            return;
        }
        presenter.primaryTextureView = activity.textureView;
        presenter.connectDevice(activity.ensureDeviceDigest());
    }
}
