/*
 * Plain RecyclerView holder for a device list row; it holds only the row view it is given.
 */
package com.fenroto.android;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the device list.
 */
public class DeviceListItem extends RecyclerView.ViewHolder {
    public DeviceListItem(View itemView) {
        super(itemView);
    }
}
