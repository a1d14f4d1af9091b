/*
 * Handles taps on rows of a device event list. The tapped row's swipe menu is closed, then the
 * fragment shows detail for the event at the same position in its eventItems list.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.xmapi.entity.XMRspEventInfo;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

public final class DeviceEventItemListener implements OnItemClickListener {

    public final DeviceEventListFragment fragment;

    public DeviceEventItemListener(DeviceEventListFragment deviceEventFragment) {
        this.fragment = deviceEventFragment;
    }

    @Override
    public final void onItemClick(View itemView, int idx) {
        DeviceEventListFragment deviceEventFragment = this.fragment;
        // If the view is not a SwipeMenuLayout or idx is outside eventItems, the exception is
        // caught and printed and no detail is shown.
        try {
            ((SwipeMenuLayout) itemView).smoothCloseMenu();
            DeviceEventListFragment.showEventDetail(deviceEventFragment, (XMRspEventInfo.XMRspEventItem) deviceEventFragment.eventItems.get(idx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
