/*
 * Handles a click on one folder of the breadcrumb row and reports that folder's list position to
 * the adapter's callback.
 */
package com.fenroto.android;

import android.view.View;

/**
 * Click on a folder of the path row of the log file manager: hands the row's position to the
 * adapter's requestCallback.
 */
public final class PathCrumbClickListener implements View.OnClickListener {
    public final DeviceOrderAdapter adapter;
    public final ViewHolder holder;

    public PathCrumbClickListener(DeviceOrderAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.requestCallback != null) {
            // The position is read when the click happens, so it follows row shifts. When there is
            // no callback the click is ignored.
            this.adapter.requestCallback.onOffsetChanged(this.holder.getAdapterPosition());
        }
    }
}
