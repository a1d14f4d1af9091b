/*
 * The view supplies the activity, the adapter and the refresh action. Requests are registered with
 * the model under fixed keys, and their replies or error envelopes reach the view through Result.
 * setHasMore does nothing until bindViews has run, because refreshLayout is null before then.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.xmapi.entity.XMRspBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

/**
 * Presenter of the order screens: the user's orders of a time window (to onInfoLoaded) and the
 * plans with their pay pages (to onListLoaded).
 */
public final class OrderPresenter extends BasePresenter {
    /** How far back the order list goes: 90 days, in ms. */
    public static final long ORDER_WINDOW = 90L * 24 * 3600 * 1000;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public OrderPresenter(ApiResultView view) {
        super(view, new KeyedCallbackMap(0));
    }

    public final void bindViews(RecyclerView list, SmartRefreshLayout refresh) {
        ApiResultView resultView = (ApiResultView) view;
        this.recyclerView = list;
        this.refreshLayout = refresh;
        // The layout manager and the adapter both come from the view, so the adapter must exist
        // when bindViews is called.
        list.setLayoutManager(new LinearLayoutManager(resultView.getActivity()));
        list.setAdapter(resultView.getAdapter());
        // A pull to refresh only notifies the view, which decides what to reload.
        refresh.setOnRefreshListener(layout -> resultView.onRefresh());
        // Load more starts off and is turned on only through setHasMore.
        refresh.setEnableLoadMore(false);
    }

    /** The orders of the last 90 days. */
    public final void reload() {
        long now = System.currentTimeMillis();
        // The window is 90 × 86,400,000 = 7,776,000,000 ms, beyond int range, which is why
        // ORDER_WINDOW is computed as a long.
        loadOrderList(now - ORDER_WINDOW, now);
    }

    public final void loadOrderList(long startTime, long endTime) {
        HashMap params = new HashMap();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        model.register("toGetOrderList", ApiRequests.post(AppConfig.getHost() + "/v1/app/pay/order/list", params, new Result(this, 0)));
    }

    /** The plans and their pay pages; the first one's page is opened. */
    public final void requestOrderUrl() {
        // An empty form is posted, since the plan list takes no parameters.
        model.register("toGetPayList", ApiRequests.post(AppConfig.getHost() + "/v1/app/pay/price/list", new HashMap(), new Result(this, 1)));
    }

    /** A page arrived; hasMore tells whether another page may follow. */
    public final void setHasMore(boolean hasMore) {
        if (refreshLayout != null) {
            // Both indicators are stopped, since a page may answer either a refresh or a
            // load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(hasMore);
        }
    }

    /** Type 0 hands the orders to onInfoLoaded, type 1 the plans to onListLoaded. */
    public static final class Result extends BaseCallback {
        public final OrderPresenter presenter;
        public final int type;

        public Result(OrderPresenter presenter, int type) {
            super(2);
            this.presenter = presenter;
            this.type = type;
        }

        @Override
        public final void onSuccess(Object result) {
            deliver((XMRspBase) result);
        }

        @Override
        public final void onFailure(String message) {
            deliver(XMRspBase.getErrorRspBase(message));
        }

        private void deliver(XMRspBase response) {
            ApiResultView view = (ApiResultView) presenter.view;
            // Any type other than 0 is treated as the plan list.
            if (type == 0) {
                view.onInfoLoaded(response);
            } else {
                view.onListLoaded(response);
            }
        }
    }
}
