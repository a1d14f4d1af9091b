/*
 * Pauses Glide's image requests for the list's context while a fling is settling and resumes them
 * once scrolling stops.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Scroll listener of the device list: device thumbnails stop loading while the list is flung and
 * load again once it settles.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final DeviceListPresenter presenter;

    public ScrollListener(DeviceListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(recyclerView.getContext()).pauseRequests();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(recyclerView.getContext()).resumeRequests();
        }
    }
}
