/*
 * Relays an inner adapter's change notifications to the SwipeRecyclerView's current adapter,
 * shifting each position by the header count so items stay below the header rows.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class HeaderAwareDataObserver extends RecyclerView.AdapterDataObserver {
    public final SwipeRecyclerView recyclerView;

    public HeaderAwareDataObserver(SwipeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged() {
        // A full refresh needs no offset.
        this.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        // With 2 headers, a change starting at inner position 3 is reported from position 5;
        // itemCount passes through unchanged.
        recyclerView.getAdapter().notifyItemRangeChanged(recyclerView.getHeaderCount() + positionStart, itemCount);
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        recyclerView.getAdapter().notifyItemRangeChanged(recyclerView.getHeaderCount() + positionStart, itemCount, payload);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.getAdapter().notifyItemRangeInserted(recyclerView.getHeaderCount() + positionStart, itemCount);
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Relayed as one notifyItemMoved of the first item, both ends shifted by the header count;
        // itemCount is not passed on.
        recyclerView.getAdapter().notifyItemMoved(recyclerView.getHeaderCount() + fromPosition, recyclerView.getHeaderCount() + toPosition);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        recyclerView.getAdapter().notifyItemRangeRemoved(recyclerView.getHeaderCount() + positionStart, itemCount);
    }
}
