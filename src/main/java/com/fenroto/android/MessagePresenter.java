/*
 * Wires a RecyclerView and a SmartRefreshLayout to the MessageView and forwards pull and load-more
 * gestures to it. It then manages the layout's refresh flags as pages arrive. bindViews has to run
 * first, since reload and setHasMore skip the layout while it is null.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Presenter of the system message list: binds the list to its pull-to-refresh layout, reloads it
 * and ends the refresh or load-more state when a page has arrived.
 */
public final class MessagePresenter extends BasePresenter {
    public final MessageModel model;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public MessagePresenter(MessageView view, MessageModel model) {
        super(view, model);
        this.model = model;
    }

    public final void bindViews(RecyclerView list, SmartRefreshLayout refresh) {
        MessageView messageView = (MessageView) view;
        this.recyclerView = list;
        this.refreshLayout = refresh;
        list.setLayoutManager(new LinearLayoutManager(messageView.getActivity()));
        list.setAdapter(messageView.getAdapter());
        // Pull to refresh is allowed only if the view says so.
        refresh.setEnableRefresh(messageView.isRefreshEnabled());
        refresh.setOnRefreshListener(layout -> messageView.onRefresh());
        refresh.setOnLoadMoreListener(layout -> messageView.onLoadMore());
    }

    /** Loads the list again from its first page. */
    public final void reload() {
        if (refreshLayout != null) {
            // An earlier last page may have turned load-more off; a reload starts over, so it is
            // turned on again.
            refreshLayout.setEnableLoadMore(true);
        }
        ((MessageView) view).onRefresh();
    }

    /** A page arrived; hasMore tells whether another page may follow. */
    public final void setHasMore(boolean hasMore) {
        if (refreshLayout != null) {
            // Both states are ended because the page may answer either gesture. For example,
            // hasMore false after a short page turns load-more off until the next reload.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(hasMore);
        }
    }
}
