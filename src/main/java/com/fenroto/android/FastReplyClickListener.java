/*
 * On a tap, shows the loading dialog and sends the chosen reply's id, together with the device's
 * product id, serial and the presenter's wake key, through DeviceControl.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.entity.FastReplyBean;

import java.util.List;

/**
 * A tap on a canned reply of the live screen: asks the doorbell to play it (MQTT PlayQuickReply)
 * and shows the loading dialog; onCloseResult closes both when the answer comes.
 */
public final class FastReplyClickListener implements BaseAdapter.OnItemClickListener {
    public final LiveActivity activity;
    public final List<FastReplyBean> replies;

    public FastReplyClickListener(LiveActivity activity, List<FastReplyBean> replies) {
        this.activity = activity;
        this.replies = replies;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, int position) {
        CameraPresenter presenter = (CameraPresenter) activity.presenter;
        // While the presenter has no device, a tap does nothing and no dialog appears.
        if (presenter.device == null) {
            return;
        }
        AppManager.showLoading(activity);
        // position indexes replies, so this list must hold the same rows, in the same order, as
        // the adapter shows.
        DeviceControl.getInstance().sendPlayQuickReply(replies.get(position).getQuick_id(),
                presenter.device.getProductId(), presenter.device.getDevice_sn(), presenter.getWakeKey());
    }
}
