/*
 * Handles the reply to a favourite toggle in PlayBackActivity: a failure shows its message as a
 * toast, while a success flips the tag of the event held by the current page and redraws its
 * button.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspEventInfo;

/**
 * Reply to marking or unmarking the current playback event as a favourite: on success the event's
 * tag flips (1 favourite, 0 not) and the page's favourite button follows it.
 */
public final class FavoriteCallback extends ComponentBase {
    public final PlayBackActivity activity;

    public FavoriteCallback(PlayBackActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        XMRspBase base = (XMRspBase) result;
        // A refused request leaves the tag as it was.
        if (!base.isResult()) {
            ToastUtil.showText(base.getMsg());
            return;
        }
        PlaybackHolder holder = this.activity.getCurrentHolder();
        // When there is no current page, the success is not shown anywhere.
        if (holder != null) {
            XMRspEventInfo.XMRspEventItem item = holder.eventItem;
            // Only 1 turns into 0; any other value, whether 0 or for example 2, becomes 1.
            item.setTag(item.getTag() == 1 ? 0 : 1);
            holder.showFavorite();
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.showText(message);
    }
}
