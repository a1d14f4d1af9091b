/*
 * Lists the user's orders in a recycler view, with a header view and a custom empty view. initData
 * reloads through the presenter, and onRefresh asks it for orders in the ORDER_WINDOW span ending
 * now. onInfoLoaded puts the whole response into the adapter and ends paging. The buy button leads
 * to onListLoaded, which stores the pay link in AnimationFactory.payUrl and opens WebActivity. A
 * -1 result from a launched screen triggers another reload.
 */
package com.fenroto.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.ApiResultView;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.AppManager;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.OrderAdapter;
import com.fenroto.android.OrderPresenter;
import com.fenroto.android.R;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xmapi.bean.XMOrderListEventBean;
import com.fenroto.xmapi.bean.XMPriceBean;
import com.fenroto.xmapi.entity.XMRspBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class OrderListActivity extends MVPActivity<OrderPresenter> implements ApiResultView {
    public static final int defaultValue = 0;
    /**
     * 头部View
     */
    public View headerView;
    /**
     * 订单列表adapter
     */
    public OrderAdapter orderAdapter;
    /**
     * 空页面
     */
    public View emptyView;

    @Override
    public final void initData() {
        setCenterTitle(R.string.orderInfo);
        final OrderPresenter presenter = this.presenter;
        presenter.reload();
        // initData and getAdapter both inflate headerView only while it is still null. Whichever
        // runs first creates it, and the other reuses it.
        if (this.headerView == null) {
            headerView = View.inflate(this, R.layout.activity_order_header, null);
        }
    }

    @Override
    public final void initView() {
        presenter.bindViews((RecyclerView) findViewById(R.id.recyclerView), (SmartRefreshLayout) findViewById(R.id.refreshLayout));
        setTransparentTitleBar();
        // NavClickListener selector 6 handles the pay button.
        findViewById(R.id.btnPay).setOnClickListener(new NavClickListener(6, this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    public final void onLoadMore() {

    }

    @Override
    public final RecyclerView.Adapter getAdapter() {
        // The adapter is created once and reused on later calls, so the header is set on the same
        // instance each time.
        if (orderAdapter == null) {
            orderAdapter = new OrderAdapter(R.layout.layout_item_order);
        }
        if (this.headerView == null) {
            headerView = View.inflate(this, R.layout.activity_order_header, null);
        }
        orderAdapter.setHeaderView(headerView);
        return orderAdapter;
    }

    @Override
    public final void onInfoLoaded(XMRspBase response) {
        // The empty view is built once, with the order image and hint, and reused on later
        // responses.
        if (this.emptyView == null) {
            emptyView = View.inflate(this, R.layout.layout_empty_1, null);
            ((ImageView) emptyView.findViewById(R.id.imageEmpty)).setImageResource(R.mipmap.ic_empty_order);
            ((TextView) emptyView.findViewById(R.id.textEmpty)).setText(R.string.empty_order_hint);
        }
        // orderAdapter is created in getAdapter, so getAdapter must have run before a response
        // arrives here.
        orderAdapter.setEmptyView(emptyView);
        if (response.isResult()) {
            XMOrderListEventBean info = (XMOrderListEventBean) response.getPayload(XMOrderListEventBean.class);
            if (info == null) {
                // A successful response without a payload shows the empty view through an empty
                // list.
                orderAdapter.setData(new ArrayList<>());
                return;
            }
            orderAdapter.setData(info.getList());
        } else {
            // On failure the current rows stay; only a toast and a redraw happen.
            ToastUtil.showToast(response.getMsg());
            orderAdapter.notifyDataSetChanged();
        }
        // The whole order list comes in one response, so paging is turned off after each load.
        presenter.setHasMore(false);
    }

    @Override
    public final void onStatusLoaded(XMRspBase response) {

    }

    @Override
    public final void onSaved(XMRspBase response) {

    }

    @Override
    public final void onListLoaded(XMRspBase response) {
        AppManager.hideLoading();
        if (!response.isResult()) {
            ToastUtil.showToast(response.getMsg());
            return;
        }
        // The pay link is kept in a static field on AnimationFactory rather than on this screen.
        AnimationFactory.payUrl = ((XMPriceBean.ListDTO) ((XMPriceBean) response.getPayload(XMPriceBean.class)).getList().get(0)).getPay_url();
        final Intent webIntent = new Intent(this, WebActivity.class);
        webIntent.putExtra("url", AnimationFactory.payUrl);
        startActivity(webIntent);
    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, the result OrderInfoActivity sets after a change.
        if (resultCode == -1) {
            final OrderPresenter presenter = this.presenter;
            presenter.reload();
        }
    }

    @Override
    public final void onRefresh() {
        final long currentTime = System.currentTimeMillis();
        this.presenter.loadOrderList(currentTime - OrderPresenter.ORDER_WINDOW, currentTime);
    }

    @Override
    public final boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public final void onFailed(XMRspBase response) {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_order_list;
    }

}
