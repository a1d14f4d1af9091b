package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list view backed by an adapter, with pull to refresh and load more.
 */
public interface BaseView extends ContextHolder {

    RecyclerView.Adapter getAdapter();

    void onRefresh();

    void onLoadMore();

    boolean isRefreshEnabled();
}
