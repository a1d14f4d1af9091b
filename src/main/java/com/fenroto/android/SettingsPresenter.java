/*
 * Forwards host, model and kind unchanged to CameraPresenter and adds no behaviour of its own.
 */
package com.fenroto.android;

/** Presenter of the motion detection (6) and video (7) settings screens. */
public final class SettingsPresenter extends CameraPresenter {
    public SettingsPresenter(PlayerHost host, KeyedCallbackMap model, int kind) {
        super(host, model, kind);
    }
}
