package com.fenroto.android;

import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.xmapi.entity.XMRspEventInfo;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

public final class DeviceEventItemListener implements ItemClickListener {

    public final DeviceEventListFragment fragment;

    public DeviceEventItemListener(DeviceEventListFragment deviceEventFragment) {
        this.fragment = deviceEventFragment;
    }

    @Override
    public final void onItemClick(ViewHolderWrapper holder, int idx) {
        DeviceEventListFragment deviceEventFragment = this.fragment;
        try {
            ((SwipeMenuLayout) holder.itemView).c();
            DeviceEventListFragment.showEventDetail(deviceEventFragment, (XMRspEventInfo.XMRspEventItem) deviceEventFragment.eventItems.get(idx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
