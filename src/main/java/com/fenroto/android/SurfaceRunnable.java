/*
 * Points the playback page's presenter, used as a BaseCameraPlayer, at the page's render views,
 * then connects it to the page's device.
 */
package com.fenroto.android;

import android.view.TextureView;

import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;

/**
 * Hands the render views of the current playback page to the presenter and connects to the
 * camera (kind 3: the main and the deputy lens). The presenter then logs in, asks for the
 * recording and draws it, or plays it from the playback cache.
 */
public final class SurfaceRunnable implements Runnable {
    public final PlayBackActivity activity;
    public final TextureView mainView;
    public final TextureView viceView;
    public final int kind;

    public SurfaceRunnable(PlayBackActivity activity, TextureView mainView, TextureView viceView, int kind) {
        this.activity = activity;
        this.mainView = mainView;
        this.viceView = viceView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Stops if the page is destroyed or has no device digest, so a late run never touches a
        // dead page.
        if (this.activity.isDestroyed() || this.activity.deviceDigest == null) {
            return;
        }
        BaseCameraPlayer player = (BaseCameraPlayer) this.activity.presenter;
        player.primaryTextureView = this.mainView;
        // Only kind 3 gets the second view; any other kind clears it, so an earlier run's view is
        // not reused.
        player.secondaryTextureView = this.kind == 3 ? this.viceView : null;
        player.connectDevice(this.activity.deviceDigest);
    }
}
