/*
 * Shows the picker's albums as one padded text row each and marks the row at selectedIndex as
 * selected. Each bind gives the row a new SelectionClickListener that holds this adapter and the
 * row's position.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The album list of the photo picker (EasyPhotos' album items adapter): one row per album name;
 * a tap selects the row and tells the listener.
 */
public final class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told the position of the album the user picks. */
    public interface Listener {
        void onSelected(int position);
    }

    public final Context context;
    public final ArrayList items;
    public final Listener listener;
    /**
     * Starts at 0, so the first album shows as selected until another is picked.
     */
    public int selectedIndex;

    public AlbumListAdapter(Context context, ArrayList items, Object listener) {
        this.context = context;
        this.items = items;
        // The object passed in must implement Listener, or this cast throws.
        this.listener = (Listener) listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp converted to pixels, used on all four sides.
        int padding = DensityUtils.dpToPx(16f);
        text.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(((AlbumEntry) items.get(position)).name);
        // Set on every bind, so a recycled row drops the selected state of its earlier position.
        text.setSelected(position == selectedIndex);
        text.setOnClickListener(new SelectionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
