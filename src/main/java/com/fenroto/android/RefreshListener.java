/*
 * Adapts the layout's two callbacks to one listener. A pull-to-refresh calls onRefresh, and a
 * load-more gesture calls postDelayedRefresh, which does nothing unless overridden.
 */
package com.fenroto.android;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Told when the user pulls a list to refresh it; a listener that refreshes again after a pause
 * also takes postDelayedRefresh. A SmartRefreshLayout calls it as its refresh listener (onRefresh)
 * and as its load-more listener (postDelayedRefresh).
 */
public interface RefreshListener extends OnRefreshListener, OnLoadMoreListener {
    /**
     * The only abstract method, so the interface can be implemented by a lambda.
     */
    void onRefresh();

    /** Schedules one more refresh a little later; listeners that need none leave it empty. */
    default void postDelayedRefresh() {
    }

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The layout argument is ignored; implementers get no handle to finish the refresh from
        // here.
        onRefresh();
    }

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A load-more gesture never loads more here; it only reaches postDelayedRefresh.
        postDelayedRefresh();
    }
}
