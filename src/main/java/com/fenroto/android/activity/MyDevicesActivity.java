/*
 * Shows the user's devices in a list with pull-to-refresh. createPresenter builds a
 * DeviceListRefreshSubscriber and stores a DelayedRunnable loader on it. initData passes that
 * loader to ConnectionManager's start and attach, and pull-to-refresh calls start with it again.
 * Load-more has no work here, and the refresh layout's load-more is switched off.
 */
package com.fenroto.android.activity;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.BasePresenter;
import com.fenroto.android.ConnectionManager;
import com.fenroto.android.BaseView;
import com.fenroto.android.DelayedRunnable;
import com.fenroto.android.DeviceListRefreshSubscriber;
import com.fenroto.android.DeviceOrderAdapter;
import com.fenroto.android.R;
import com.fenroto.android.RequestCallback;
import com.fenroto.android.ServiceAdapter;
import com.fenroto.android.SizedBuffer;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyDevicesActivity extends MVPActivity<DeviceListRefreshSubscriber> implements BaseView {
    /**
     * 刷新布局
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * 列表
     */
    public RecyclerView recyclerView;
    /**
     * 设备列表adapter
     */
    public final DeviceOrderAdapter adapter = new DeviceOrderAdapter(3);

    @Override
    public final void initData() {
        // The loader read here was stored on the presenter in createPresenter, so createPresenter
        // must have run before this.
        final DelayedRunnable deviceListLoader = this.presenter.deviceListLoader;
        ConnectionManager.start(deviceListLoader);
        ConnectionManager.attach(deviceListLoader);
    }

    @Override
    public final void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // The list gets its layout manager and adapter directly, not through a presenter binding.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The pull-down header uses a Material spinner coloured with header_secondary, and the
        // footer is the classic text footer.
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeResources(R.color.header_secondary);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(footer);
        // The refresh layout gets a ServiceAdapter and a RequestCallback listener. Auto load-more is
        // turned off, and load-more is turned off twice.
        refreshLayout.setOnRefreshListener(new ServiceAdapter(11));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        // The load-more listener is attached even though load-more is disabled just above.
        refreshLayout.setOnLoadMoreListener(new RequestCallback(16, this));
        setCenterTitle(R.string.my_devices);

    }

    @Override
    public final BasePresenter createPresenter() {
        DeviceListRefreshSubscriber presenter = new DeviceListRefreshSubscriber(this, new SizedBuffer(0));
        new Handler();
        // Storing the loader on the presenter before returning lets initData and onRefresh both
        // reach the same instance.
        DelayedRunnable deviceListLoader = new DelayedRunnable(3);
        presenter.deviceListLoader = deviceListLoader;
        return presenter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_my_devices;
    }


    @Override
    public final RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /** Pull to refresh runs the device list loader again. */
    @Override
    public final void onRefresh() {
        ConnectionManager.start(this.presenter.deviceListLoader);
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }
}
