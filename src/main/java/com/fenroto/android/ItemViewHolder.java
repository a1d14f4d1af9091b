/*
 * RecyclerView holder with icon, title and badge slots; the constructor does not look them up, so
 * they stay null until assigned.
 */
package com.fenroto.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public TextView title;

    public ImageView badge;

    public ItemViewHolder(View view) {
        super(view);
    }
}
