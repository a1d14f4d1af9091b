/*
 * initList must run before the other calls. It stores the list and the refresh layout that
 * startRefresh and finishLoading use, and wires the pull and load-more gestures back to the view's
 * onRefresh and loadMore. Without a refresh layout, startRefresh still calls the view, and
 * finishLoading does nothing.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Presenter of an event list: binds the list to its pull-to-refresh layout, starts a refresh and
 * ends the refresh or load-more state when a page has arrived. The pages themselves are asked for
 * by the view (onRefresh, loadMore, reloadData).
 */
public final class LikePresenter extends BasePresenter {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public LikePresenter(ActivityView view) {
        super(view, new LikeModel(0));
    }

    public final void initList(RecyclerView list, SmartRefreshLayout refresh) {
        // The view must be an ActivityView. Its activity is the layout manager's context, and its
        // createAdapter supplies the adapter.
        ActivityView activityView = (ActivityView) view;
        this.recyclerView = list;
        this.refreshLayout = refresh;
        list.setLayoutManager(new LinearLayoutManager(activityView.getActivity()));
        list.setAdapter(activityView.createAdapter());
        if (refresh != null) {
            refresh.setOnRefreshListener(layout -> activityView.onRefresh());
            refresh.setOnLoadMoreListener(layout -> activityView.loadMore());
        }
    }

    /** Shows the refresh header and loads the list from its first page. */
    public final void startRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
            // SmartRefreshLayout's animation-only refresh does not call the refresh listener, so
            // onRefresh is called directly below.
            refreshLayout.autoRefreshAnimationOnly();
        }
        ((ActivityView) view).onRefresh();
    }

    /** A page arrived; hasMore tells whether another page may follow. */
    public final void finishLoading(boolean hasMore) {
        if (refreshLayout != null) {
            // Both states are ended because the caller says only whether more pages follow, not
            // whether this page came from a refresh or a load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // false stops further pull-up loading once the last page is in.
            refreshLayout.setEnableLoadMore(hasMore);
        }
    }

    public final void reload() {
        ((ActivityView) view).reloadData();
    }
}
