/*
 * Both constructors only choose the kind that is passed to CameraPresenter.
 */
package com.fenroto.android;

import android.content.Context;

/**
 * Presenter of the live view (LiveActivity) and of the live preview of the zone setup screen
 * (kind 9). It starts the video stream as soon as the P2P login succeeds.
 */
public final class LiveCameraPresenter extends CameraPresenter {

    public LiveCameraPresenter(Context context, PlayerHost host, KeyedCallbackMap model) {
        // The context is not used here; this constructor always gives KIND_LIVE.
        super(host, model, KIND_LIVE);
    }

    public LiveCameraPresenter(PlayerHost host, KeyedCallbackMap model, int kind) {
        super(host, model, kind);
    }
}
