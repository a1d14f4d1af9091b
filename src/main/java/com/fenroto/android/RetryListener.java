/*
 * Lets one onRetry serve both a SmartRefreshLayout's load-more and a manual retry.
 */
package com.fenroto.android;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Told to load the next part of a list (a SmartRefreshLayout's load-more), or to try a failed load
 * again.
 */
public interface RetryListener extends OnLoadMoreListener {
    void onRetry();

    /**
     * The default ignores the layout and calls onRetry, so implementers write only onRetry.
     */
    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onRetry();
    }
}
