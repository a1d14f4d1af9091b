/*
 * Forwards a click on a recycler item to the adapter's dispatcher, which must be a PostQueue, with
 * the holder's position at click time and the clicked view.
 */
package com.fenroto.android;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener2 implements View.OnClickListener {
    public final SectionAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener2(SectionAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        SectionAdapter section = this.adapter;
        ((PostQueue) section.dispatcher).dispatchClick(this.holder.getAdapterPosition(), v);
    }
}
