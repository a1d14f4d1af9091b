/*
 * Forwards a long press on a list item to the adapter's marker, cast to PostQueue, with the
 * holder's current adapter position and the pressed view. Returning true consumes the press.
 */
package com.fenroto.android;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SectionAdapter owner;
    public final RecyclerView.ViewHolder viewHolder;

    public ItemLongClickListener(SectionAdapter sectionAdapter, RecyclerView.ViewHolder viewHolder) {
        this.owner = sectionAdapter;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        PostQueue postQueue = (PostQueue) this.owner.marker;
        postQueue.onItemLongClick(this.viewHolder.getAdapterPosition(), view);
        return true;
    }
}
