package com.fenroto.android;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
    public Handler handler;
    public int messageWhat;
    public final CameraConfig configManager;
    public final boolean oneShot;

    public PreviewFrameCallback(CameraConfig configManager, boolean oneShot) {
        this.configManager = configManager;
        this.oneShot = oneShot;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // The camera preview resolution is sent as arg1 and arg2, and the decode handler treats those
        // values as the frame's width and height.
        Point cameraResolution = this.configManager.cameraResolution;
        if (!this.oneShot) {
            // When oneShot is false the camera callback is removed after this frame, so only one
            // frame is delivered.
            camera.setPreviewCallback(null);
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.obtainMessage(this.messageWhat, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            // The handler is cleared so each frame request is delivered once; the next request
            // must set it again.
            this.handler = null;
        } else {
            Log.d("gq0", "Got preview callback, but no handler for it");
        }
    }
}
