/*
 * The empty view replaces the rows only while it is set and items is empty. getItemCount then
 * reports one row and getItemViewType marks it TYPE_EMPTY, so onCreateViewHolder returns the empty
 * view itself and onBindViewHolder skips convert. Subclasses implement only convert, and setData
 * and setEmptyView both redraw the whole list. items and data are one object, so a change made
 * through either name is seen by both. RecyclerView learns of a change only after
 * notifyDataSetChanged.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the app's list adapters: one row layout, a list of items bound by convert, and an
 * optional view shown in place of the rows while the list is empty.
 */
public abstract class AdapterWrapper extends RecyclerView.Adapter<ViewHolder> {
    public static final int TYPE_EMPTY = -1;
    public final int layoutRes;
    public final ArrayList items = new ArrayList();
    /** The same list as items. */
    public final ArrayList data = items;
    public Context context;
    public View emptyView;
    /** Row click listener of the screen, for subclasses that route row taps. */
    public Object listener;

    public AdapterWrapper(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /** Binds one item to its row. */
    public abstract void convert(ViewHolder holder, Object item);

    /** Replaces the items and redraws the list. */
    public void setData(Collection collection) {
        items.clear();
        // A null collection just empties the list.
        if (collection != null) {
            items.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyView != null && items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. While the empty view is shown, the only position is
        // 0.
        return showsEmptyView() ? TYPE_EMPTY : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the first parent and kept from then on.
        if (context == null) {
            context = parent.getContext();
        }
        if (viewType == TYPE_EMPTY) {
            // The same view object serves as the empty row each time, so it is first detached from
            // any earlier parent. A view can have only one parent, and adding it again while it is
            // still attached would throw.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            // Full-size layout params make the empty view fill the list, and RecyclerView expects
            // its own LayoutParams type on its children.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(emptyView);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The empty row has nothing to bind, and items.get(0) would throw on the empty list.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        convert(holder, items.get(position));
    }
}
