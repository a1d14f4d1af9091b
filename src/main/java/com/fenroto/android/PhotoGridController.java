/*
 * Keeps two lists for a picture grid: selectedItems holds only the real pictures, while
 * displayItems holds the same plus a null placeholder when there is room left. The RecyclerView
 * gets a three-column grid and a MultiTypeAdapter fed with displayItems. The listener, if set, is
 * told after every setItems call.
 */
package com.fenroto.android;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows picked pictures in a three-column grid with a trailing empty slot while below the limit.
 */
public final class PhotoGridController {
    public final MultiTypeAdapter adapter;
    public final ArrayList displayItems;
    public final Activity activity;
    /**
     * The limit is checked only in setItems, so changing it takes effect on the next call.
     */
    public int maxCount;
    public PhotoGridListener listener;
    public boolean selectionMode;
    public final ArrayList selectedItems;

    public PhotoGridController(RecyclerView recycler, Activity activity) {
        this.maxCount = 6;
        this.selectedItems = new ArrayList<>();
        this.displayItems = new ArrayList<>();
        this.adapter = new MultiTypeAdapter(com.fenroto.xm_live_p2p1.R.layout.item_picture, 11, this);
        this.activity = activity;
        recycler.setLayoutManager(new GridLayoutManager(activity, 3));
        recycler.setAdapter(this.adapter);
        // With no items the grid starts with just the placeholder; listener is still null here, so
        // nothing is notified.
        setItems(null);
    }

    public final void setItems(ArrayList items) {
        // Both lists are cleared first, so each call replaces rather than appends.
        this.displayItems.clear();
        this.selectedItems.clear();
        if (items != null) {
            this.displayItems.addAll(items);
            this.selectedItems.addAll(items);
        }
        // E.g. with a limit of 6, five pictures give six entries ending in null, six give six with
        // no placeholder, and seven give seven since nothing is trimmed.
        if (this.displayItems.size() < this.maxCount) {
            this.displayItems.add(null);
        }
        this.adapter.setData(this.displayItems);
        PhotoGridListener gridListener = this.listener;
        if (gridListener != null) {
            gridListener.onItemsChanged();
        }
    }
}
