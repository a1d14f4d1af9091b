/*
 * Listens on every page's texture views but acts only for the activity's current page.
 */
package com.fenroto.android;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;

/**
 * Surface listener of the render views of the playback pages: once both views of the current
 * page have a surface and the page is to play (state 3), the screen connects and plays.
 */
public final class PlayerCallback implements TextureView.SurfaceTextureListener {
    public final PlayBackActivity activity;

    public PlayerCallback(PlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        PlaybackHolder holder = this.activity.getCurrentHolder();
        // A surface arriving for a page not set to play is ignored; setState(3) calls startRender
        // itself once playback is asked for.
        if (holder != null && holder.eventItem.getPlay_state() == 3) {
            holder.startRender();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
