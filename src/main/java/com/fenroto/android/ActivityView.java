/*
 * Implemented by the screen. createAdapter gives the presenter the list's adapter, and onNoData
 * lets the screen show its empty state when a load brings nothing.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A screen that shows a refreshable, pageable list through a list presenter.
 */
public interface ActivityView extends ContextHolder {
    RecyclerView.Adapter createAdapter();

    boolean isLoginRequired();

    /** Pull to refresh: the list starts over. */
    void onRefresh();

    /** The list was scrolled to its end: the next page is wanted. */
    void loadMore();

    /** Clears the list and loads it again. */
    void reloadData();

    void refreshFilter();

    void onNoData();
}
