/*
 * Shows one order passed in through the intent: its title, validity dates, status tag, serial
 * number, subscription switch and one action button. initData lays the screen out from the order's
 * status and payload fields. The ApiResultView callbacks react to presenter requests. onInfoLoaded
 * swaps in a fresh copy of the order and reruns initData, and the save callbacks update the status
 * or reset the switch. Buying opens WebActivity with the pay link of the first price entry.
 * Successful changes and dismissal set result -1.
 */
package com.fenroto.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.ActionRunnable;
import com.fenroto.android.AppManager;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.BufferHelper;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.ApiResultView;
import com.fenroto.android.OrderInfoClickListener;
import com.fenroto.android.OrderPresenter;
import com.fenroto.android.R;
import com.fenroto.android.SubscribeCheckListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xmapi.bean.XMOrderListEventBean;
import com.fenroto.xmapi.bean.XMPriceBean;
import com.fenroto.xmapi.entity.XMRspBase;

public class OrderInfoActivity extends MVPActivity<OrderPresenter> implements ApiResultView {
    public static final int defaultValue = 0;
    /**
     * When the intent has no order this stays null, and initData and refreshSubscribeState then do
     * nothing.
     */
    public XMOrderListEventBean.ListDTO order;
    /**
     * 主题控件
     */
    public TextView titleView;
    /**
     * 时间控件
     */
    public TextView timeView;
    /**
     * SN
     */
    public TextView snView;
    /**
     * 订阅按钮
     */
    public SwitchButton subscribeSwitch;
    /**
     * 操作按钮
     */
    public TextView actionButton;
    /**
     * 支付链接
     */
    public String payUrl;
    public LinearLayout freeServiceLayout;
    public LinearLayout serviceLayout;

    /**
     * 刷新订阅按钮
     */
    public final void refreshSubscribeState() {
        XMOrderListEventBean.ListDTO order = this.order;
        if (order == null) {
            return;
        }
        // The listener is detached while setChecked runs so the programmatic change does not reach
        // SubscribeCheckListener. The switch is on only when sub_status is 1.
        subscribeSwitch.setOnCheckedChangeListener(null);
        subscribeSwitch.setChecked(order.getPayload().getSub_status() == 1);
        subscribeSwitch.setOnCheckedChangeListener(new SubscribeCheckListener(this));
    }

    @Override
    public final void parseIntent(Intent intent) {
        order = (XMOrderListEventBean.ListDTO) intent.getSerializableExtra("key_intent_name");
    }

    @Override
    public final void initData() {
        XMOrderListEventBean.ListDTO order = this.order;
        if (order != null) {
            titleView.setText(order.getMessage().getTitle());
            // The period is shown as two dates joined by a hyphen, each formatted with the
            // yyyy.MM.dd pattern.
            timeView.setText(ClickThrottle.format(order.getPayload().getStart_time(), "yyyy.MM.dd")
                    + "-"
                    + ClickThrottle.format(order.getPayload().getEnd_time(), "yyyy.MM.dd"));
            TextView tag1 = findViewById(R.id.orderTag1);
            // 按订单状态选择标签背景
            final int status = order.getStatus();
            tag1.setBackgroundResource(status == 1 ? 2131230842
                    : status == 3 ? 2131230844
                    : status == 4 ? 2131230845
                    : status == 5 ? 2131230846
                    : 2131230843);
            tag1.setTextColor(BufferHelper.getStatusColor(order.getStatus(), this));
            tag1.setText(order.getMessage().getLabel());
            snView.setText("SN:" + order.getExpands().getSn());
            findViewById(R.id.copySN).setOnClickListener(new OrderInfoClickListener(this, 0));
            refreshSubscribeState();
            // Branch order decides the action area. A free member whose service is 1 and whose
            // end_time is still ahead of now gets the help-center button. Otherwise service 1 with
            // status 1 or 4 shows freeServiceLayout. Status 2 or 3 hides both, and anything else
            // shows the buy button. An expired free member with service 1 and status 4 therefore
            // falls through to freeServiceLayout.
            if (order.getPayload().isFreeMember()
                    && order.getPayload().getService() == 1
                    && order.getPayload().getEnd_time() - System.currentTimeMillis() > 0) {
                freeServiceLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setBackgroundResource(R.drawable.item_click_selector);
                actionButton.setText(R.string.help_center);
                actionButton.setTextColor(getResources().getColor(R.color.gradient_start));
            } else if (order.getPayload().getService() == 1 && (order.getStatus() == 1 || order.getStatus() == 4)) {
                freeServiceLayout.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
            } else {
                if (order.getStatus() == 2 || order.getStatus() == 3) {
                    freeServiceLayout.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                } else {
                    freeServiceLayout.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setBackgroundResource(R.drawable.background_transparent_gradient_rounded_3);
                    actionButton.setText(R.string.buyNow);
                    // serviceLayout is only ever made visible here, for status 5.
                    if (order.getStatus() == 5) {
                        serviceLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
        setTransparentTitleBar();
        setCenterTitle(R.string.orderInfo);
        titleView = findViewById(R.id.hmdTitle);
        timeView = findViewById(R.id.hmdTime);
        snView = findViewById(R.id.sn);
        subscribeSwitch = findViewById(R.id.subscribe);
        actionButton = findViewById(R.id.btnPay);
        freeServiceLayout = findViewById(R.id.helpCenterLayout);
        // OrderInfoClickListener selector 3 handles the help-center row, 1 the action button and 0
        // the SN copy icon.
        freeServiceLayout.setOnClickListener(new OrderInfoClickListener(this, 3));
        serviceLayout = findViewById(R.id.serviceLayout);
        findViewById(R.id.rightImg).setVisibility(View.GONE);
        actionButton.setOnClickListener(new OrderInfoClickListener(this, 1));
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
        return null;
    }

    @Override
    public final void onInfoLoaded(XMRspBase response) {
        if (!response.isResult()) {
            return;
        }
        // The fresh list is matched to the current order by serial number; only the first match
        // replaces order, and initData then redraws from it.
        XMOrderListEventBean info = (XMOrderListEventBean) response.getPayload(XMOrderListEventBean.class);
        if (info == null) {
            return;
        }
        for (XMOrderListEventBean.ListDTO one : info.getList()) {
            // This reads order without a null check, so it relies on the order having come in
            // through the intent.
            if (!one.getExpands().getSn().equals(order.getExpands().getSn())) {
                continue;
            }
            order = one;
            initData();
            break;
        }
    }

    @Override
    public final void onStatusLoaded(XMRspBase response) {
        AppManager.hideLoading();
        showOperationResult(response);
        if (response.isResult()) {
            setResult(-1);
            // On success, ActionRunnable 26 is posted to run 500 ms later.
            actionButton.postDelayed(new ActionRunnable(26, this), 500L);
        }
    }

    @Override
    public final void onSaved(XMRspBase response) {
        AppManager.hideLoading();
        showOperationResult(response);
        if (response.isResult()) {
            // A successful save marks the order with status 1; a failed one puts the switch back
            // to match the unchanged order.
            order.setStatus(1);
            setResult(-1);
        } else {
            refreshSubscribeState();
        }
    }

    @Override
    public final void onListLoaded(XMRspBase response) {
        AppManager.hideLoading();
        if (!response.isResult()) {
            ToastUtil.showToast(response.getMsg());
            return;
        }
        // Only the first price entry's pay_url is used, and it is kept in payUrl before
        // WebActivity is opened with it.
        payUrl = ((XMPriceBean.ListDTO) ((XMPriceBean) response.getPayload(XMPriceBean.class)).getList().get(0)).getPay_url();
        final Intent webIntent = new Intent(this, WebActivity.class);
        webIntent.putExtra("url", payUrl);
        startActivity(webIntent);
    }

    @Override
    public final void onDismiss() {
        setResult(-1);
        if (order != null) {
            final long currentTime = System.currentTimeMillis();
            // Reloads orders whose range is the ORDER_WINDOW span ending now, and onInfoLoaded
            // picks this order out of the response.
            this.presenter.loadOrderList(currentTime - OrderPresenter.ORDER_WINDOW, currentTime);
        }
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final boolean isRefreshEnabled() {
        // Pull-to-refresh is off, so onRefresh has nothing to do.
        return false;
    }

    @Override
    public final void onFailed(XMRspBase response) {
        AppManager.hideLoading();
        showOperationResult(response);
        if (response.isResult()) {
            // When this result succeeds the order is marked with status 0; otherwise the switch
            // goes back to the order's current state.
            order.setStatus(0);
            setResult(-1);
        } else {
            refreshSubscribeState();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_order_info;
    }

}
