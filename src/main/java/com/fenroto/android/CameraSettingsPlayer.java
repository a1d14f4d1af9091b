/*
 * Adds nothing to CameraPresenter; the two screens share it and differ only by kind.
 */
package com.fenroto.android;

/** Presenter of the audio settings (4) and plug-in camera motion settings (5) screens. */
public final class CameraSettingsPlayer extends CameraPresenter {
    public CameraSettingsPlayer(PlayerHost host, KeyedCallbackMap model, int kind) {
        super(host, model, kind);
    }
}
