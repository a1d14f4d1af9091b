/*
 * Lets rows of DeviceDisplayOrderActivity be dragged vertically. Each drag moves entries of the
 * activity's originalOrder list in place and renumbers all of them. onMove changes the list first
 * and then notifies the adapter, so the adapter must show that same list in that order.
 * orderChanged is set on every accepted move, so the activity can tell that the order was edited.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.activity.DeviceDisplayOrderActivity;
import com.fenroto.xmapi.entity.XMRspLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Dragging a row of the device display order up or down moves the device there; every device
 * then gets its new position as index.
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final DeviceDisplayOrderActivity activity;

    public ItemTouchCallback(DeviceDisplayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed; swipe flags of 0 mean rows cannot be swiped, so
        // onSwiped has nothing to do.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        ArrayList<XMRspLayout> order = (ArrayList<XMRspLayout>) activity.originalOrder;
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // An adapter position is -1 while a holder has no position, and a move with an
        // out-of-range position is refused.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= order.size() || toPosition >= order.size()) {
            return false;
        }
        // Adjacent swaps shift every row between the two positions by one and keep their relative
        // order. For example, moving 0 to 2 on [A,B,C] gives [B,C,A], where a single swap would
        // give [C,B,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(order, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(order, i, i - 1);
            }
        }
        // Every index is rewritten, not only the moved ones, so afterwards each item's index
        // equals its list position.
        for (int i = 0; i < order.size(); i++) {
            order.get(i).setIndex(i);
        }
        activity.orderChanged = true;
        // The adapter is notified only after the data has changed, so the rows it shows match
        // originalOrder.
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
