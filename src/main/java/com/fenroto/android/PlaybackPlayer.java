/*
 * Playback variant of CameraPresenter: it passes KIND_PLAYBACK to the base, asks for wake mode 2,
 * and asks the PlaybackIoManager singleton about cache mode on every call, so a change there takes
 * effect without a new presenter.
 */
package com.fenroto.android;

import android.content.Context;

/**
 * Presenter of the event playback screen. After the P2P login the page asks the camera for the
 * recording; frames are also written to the playback cache, and a cached event plays from it.
 */
public final class PlaybackPlayer extends CameraPresenter {

    public PlaybackPlayer(Context context, PlayerHost host, KeyedCallbackMap model) {
        super(host, model, KIND_PLAYBACK);
    }

    /** Wakes the camera in playback mode (2). */
    @Override
    public int getDefaultMode() {
        return 2;
    }

    @Override
    public boolean isCacheMode() {
        return PlaybackIoManager.getInstance().isCacheEnabled();
    }
}
