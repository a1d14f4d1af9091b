/*
 * Handles offset changes from a LikeActivity. It does nothing while the adapter is loading or the
 * call is a fast click. Otherwise it posts a DelayedAction2 carrying the offset to the content
 * layout after 200 * 2 = 400 ms.
 */
package com.fenroto.android;

import com.fenroto.android.activity.LikeActivity;

public final class ItemClickListener implements OffsetListener{
    public final LikeActivity activity;

    public ItemClickListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(int offset) {

        LikeActivity activity = this.activity;
        if (activity.adapter.loading) {
            return;
        }
        // Drops the call when ClickThrottle.isFastClick(1000) reports it as a fast click.
        if (ClickThrottle.isFastClick(1000)) {
            return;
        }
        activity.contentLayout.postDelayed(new DelayedAction2(offset, 2, this), 200 * 2);
    }
}
