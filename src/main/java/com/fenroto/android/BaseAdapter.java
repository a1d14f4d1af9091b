/*
 * Keeps the rows in its own final list, which setData refills and getItemCount reads. Subclasses
 * supply the row views and can call the shared click listener.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with one click listener for the rows.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, int position);
    }

    public final List<T> data = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    /**
     * Clears the list before copying, so a null argument leaves the adapter empty. The list object
     * itself never changes, only its contents, and every row is then redrawn.
     */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
