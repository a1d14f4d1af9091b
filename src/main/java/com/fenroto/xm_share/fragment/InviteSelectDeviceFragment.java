/*
 * Guide step that lists devices to share with the invitee. The adapter is created in the
 * constructor with the invite-device row layout and the value 2, so it already exists when
 * initView attaches it to the list with a linear layout manager. initData wires the next button
 * and then hands data to the adapter.
 */
package com.fenroto.xm_share.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.BasePresenter;
import com.fenroto.android.ContextHolder;
import com.fenroto.android.DeviceOrderAdapter;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.NavClickListener;
import com.fenroto.base_mvp.fragment.BaseGuideFragment;
import com.fenroto.xm_share.R;

/**
 * Description: 设备选择
 */
public class InviteSelectDeviceFragment extends BaseGuideFragment<BasePresenter> implements ContextHolder {
    public RecyclerView deviceListView;
    public TextView nextButton;

    /**
     * Final and set up in the constructor, so initView can attach it without a null check.
     */
    public final DeviceOrderAdapter deviceAdapter;

    public InviteSelectDeviceFragment() {
        new Handler();
        deviceAdapter = new DeviceOrderAdapter(R.layout.item_invite_device, 2);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_invite_devices;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this, new KeyedCallbackMap(0));
    }

    @Override
    public final void initData() {
        // The next button's click handling is given to a NavClickListener bound to this fragment.
        nextButton.setOnClickListener(new NavClickListener(0, this));
        deviceAdapter.setData(null);
        throw null;
    }

    @Override
    public final void initView(View rootView) {
        deviceListView = rootView.findViewById(R.id.recycler_view);
        nextButton = rootView.findViewById(R.id.tv_next);
        deviceListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        deviceListView.setAdapter(deviceAdapter);
    }
}
