/*
 * Routes the refresh layout's two gestures to the events list fragment: a pull calls its onRefresh
 * and reaching the end of the list calls loadMore. Neither method reads the RefreshLayout passed
 * in, and this class keeps no state of its own.
 */
package com.fenroto.android;

import androidx.annotation.NonNull;

import com.fenroto.android.fragment.DeviceEventListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull to refresh and load more of the events tab: a pull loads the day again from its first
 * page, the end of the list asks for the next page.
 */
public final class EventRefreshCallback implements OnRefreshLoadMoreListener {
    public final DeviceEventListFragment fragment;

    public EventRefreshCallback(DeviceEventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.onRefresh();
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.loadMore();
    }
}
