/*
 * Concrete CameraPresenter that passes host, model and page kind straight to its parent.
 */
package com.fenroto.android;

/** Presenter of the pages built on BaseLiveActivity (camera page 1, settings page 2, battery 3). */
public final class PresenterFactory extends CameraPresenter {
    public PresenterFactory(PlayerHost host, KeyedCallbackMap model, int kind) {
        super(host, model, kind);
    }
}
