/*
 * Base for RecyclerView adapters that place header rows before the data; subclasses report how
 * many headers there are through getHeaderCount.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter with header rows above its items; clicks report the item's index in the data,
 * headers not counted.
 */
public abstract class HeaderItemAdapter extends RecyclerView.Adapter {
    /**
     * Listener for item clicks; it stays null until a screen assigns one.
     */
    public ItemListener itemListener;

    public abstract int getHeaderCount();

    /** Told which data item was clicked. */
    public interface ItemListener {
        void onItemClick(int position);
    }
}
