/*
 * The contract the share list screen gives InviteMainPresenter. bindViews reads the adapter and
 * the load-more flag, a pull calls onRefresh, and the list request's reply reaches
 * handleShareResult.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * The share list screen: supplies the list adapter, answers pull to refresh, and shows the share
 * list the server returns.
 */
public interface InviteMainView {
    RecyclerView.Adapter getAdapter();

    void onRefresh();

    boolean isLoadMoreEnabled();

    void onLoadComplete();

    void handleShareResult(XMRspBase response);
}
