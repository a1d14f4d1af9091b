/*
 * Lets the user drag the device layouts into a new display order and save it. initData copies the
 * shared layouts from DeviceManager2 into originalOrder, which the adapter displays and the
 * ItemTouchCallback attached to the list works on. Both save buttons go through
 * DeviceOrderClickListener. On a successful save, onSaveOrderResult writes each layout's index
 * back into the shared list by matching serial numbers, re-sorts that list, posts a refresh event
 * and leaves the screen.
 */
package com.fenroto.android.activity;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.AppManager;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ColorUtils;
import com.fenroto.android.DeviceManager;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.DeviceOrderAdapter;
import com.fenroto.android.DeviceOrderClickListener;
import com.fenroto.android.DeviceOrderModel;
import com.fenroto.android.DeviceOrderPresenter;
import com.fenroto.android.DeviceOrderView;
import com.fenroto.android.EventBus;
import com.fenroto.android.ItemTouchCallback;
import com.fenroto.android.LayoutIndexComparator;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspLayout;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceDisplayOrderActivity extends MVPActivity<DeviceOrderPresenter> implements DeviceOrderView {

    /**
     * A separate list holding the same layout objects as DeviceManager2, so reordering it does not
     * change the order of the shared list.
     */
    public ArrayList originalOrder;
    /**
     * Cleared after a successful save.
     */
    public boolean orderChanged;
    public final DeviceOrderAdapter adapter;
    public RecyclerView deviceList;

    public DeviceDisplayOrderActivity() {
        DeviceOrderAdapter deviceOrderAdapter = new DeviceOrderAdapter(0);
        this.adapter = deviceOrderAdapter;
    }

    @Override
    public final void initData() {
        originalOrder = new ArrayList();
        ArrayList<XMRspLayout> layouts = DeviceManager2.getInstance().layouts;
        for (XMRspLayout layout : layouts) {
            originalOrder.add(layout);
        }
        adapter.setData(originalOrder);
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        View createTitleTextButton = createTitleTextButton(getString(2131755808));
        // The title-bar button uses listener mode 0, while the bottom save button uses mode 1.
        createTitleTextButton.setOnClickListener(new DeviceOrderClickListener(this, 0));
        titleBar.setRightView(createTitleTextButton);
    }

    @Override
    public final void initView() {
        RecyclerView recyclerView = findViewById(2131297205);
        this.deviceList = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchCallback callback = new ItemTouchCallback(this);
        // The helper attaches the drag callback to the list before the adapter is set.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(deviceList);
        deviceList.setAdapter(adapter);
        setCenterTitle(2131755123);
        View saveBtn = findViewById(2131297521);
        saveBtn.setOnClickListener(new DeviceOrderClickListener(this, 1));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DeviceOrderPresenter(this, new DeviceOrderModel(0));
    }

    public final void onSaveOrderResult(XMRspBase baseResponse) {
        AppManager.dismissLoading();
        if (baseResponse.isResult()) {
            orderChanged = false;
            ArrayList<XMRspLayout> gatewayLayouts = DeviceManager2.getInstance().layouts;
            for (XMRspLayout gatewayLayout : gatewayLayouts) {
                // Compares every pair of layouts by serial number; for example, an entry "A" with
                // index 2 in originalOrder sets the shared "A" to index 2, and if serial numbers
                // repeat, the last match wins.
                for (XMRspLayout layout : (ArrayList<XMRspLayout>) originalOrder) {
                    if (gatewayLayout.getSn().equals(layout.getSn())) {
                        gatewayLayout.setIndex(layout.getIndex());
                    }
                }
            }

            ArrayList<XMRspLayout> list = DeviceManager2.getInstance().layouts;
            if (list != null && !list.isEmpty()) {
                // The list is sorted only when it is non-empty, so the shared order matches the
                // updated indexes.
                Collections.sort(list, new LayoutIndexComparator(4));
            }
            EventBus.getInstance().post("bus_refresh_device_list");
            // Leaves the screen through the superclass back handling after the refresh event has
            // been posted.
            super.onBackPressed();
        } else {
            // On failure, the error text is shown and the screen stays open with the unsaved
            // order.
            ToastUtil.showMessage(ColorUtils.getErrorText(this, baseResponse));
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131492911;
    }
}
