/*
 * Refreshes the picture and video counters of FeedbackActivity from each grid's selectedItems size
 * and maxCount whenever a grid reports a change.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;

/**
 * Told when the pictures or the videos picked on the feedback screen change: shows each count
 * over its limit, e.g. "2/6".
 */
public final class PhotoSelectCallback implements PhotoGridListener {
    public final FeedbackActivity activity;

    public PhotoSelectCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemsChanged() {
        FeedbackActivity activity = this.activity;
        // Each grid is checked on its own, since either adapter may still be null when the other
        // one fires.
        if (activity.picAdapter != null) {
            activity.tvPictureNum.setText(activity.picAdapter.selectedItems.size() + "/" + activity.picAdapter.maxCount);
        }
        if (activity.videoAdapter != null) {
            activity.tvVideoNum.setText(activity.videoAdapter.selectedItems.size() + "/" + activity.videoAdapter.maxCount);
        }
    }
}
