/*
 * Adds nothing to CameraPresenter; the kind given to the constructor sets its behaviour.
 */
package com.fenroto.android;

/** Presenter of the camera settings screen (8). */
public final class CameraSettingPresenter extends CameraPresenter {
    public CameraSettingPresenter(PlayerHost host, KeyedCallbackMap model, int kind) {
        super(host, model, kind);
    }
}
