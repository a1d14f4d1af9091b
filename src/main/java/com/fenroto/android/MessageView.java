/*
 * Lets the presenter reach the adapter and forward refresh gestures without knowing the screen
 * class.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The system message list as its presenter sees it.
 */
public interface MessageView extends ContextHolder {
    RecyclerView.Adapter getAdapter();

    /** Pull to refresh: the list starts over. */
    void onRefresh();

    /** The end of the list was reached: the next page is wanted. */
    void onLoadMore();

    /**
     * MessagePresenter reads this once, in bindViews.
     */
    boolean isRefreshEnabled();
}
