/*
 * ViewPager adapter that builds a PlaybackHolder for each event on demand, uses the holder itself
 * as the page key, and links it to its event through the event's tag, which is how other code
 * finds the live page.
 */
package com.fenroto.android;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;
import com.fenroto.xmapi.entity.XMRspEventInfo;

import java.util.List;

/**
 * Pages of the playback screen, one event each. A page's PlaybackHolder is the event's tag while
 * the page exists; the page shown is the one whose control bar the screen reads.
 */
public final class PlaybackPagerAdapter extends PagerAdapter {
    public List eventList;
    public PlayBackActivity context;
    public PlayerCallback playerCallback;
    public PlaybackController controller;

    @Override
    public final int getCount() {
        return this.eventList == null ? 0 : this.eventList.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == ((PlaybackHolder) object).rootView;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        XMRspEventInfo.XMRspEventItem item = (XMRspEventInfo.XMRspEventItem) this.eventList.get(position);
        PlaybackHolder holder = new PlaybackHolder(this.context, container, item, this.playerCallback, this.controller);
        item.setMyTag(holder);
        container.addView(holder.rootView);
        return holder;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        PlaybackHolder holder = (PlaybackHolder) object;
        container.removeView(holder.rootView);
        // The tag is cleared only if it still points to this holder, since a newer holder for the
        // same event may already have replaced it.
        if (holder.eventItem.getMyTag() == holder) {
            holder.eventItem.setMyTag(null);
        }
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Each time the pager settles on a page, controlBar is pointed at that page's seek bar
        // layout, the view action 1 of PlaybackController shows.
        this.context.controlBar = ((PlaybackHolder) object).seekBarLayout;
    }
}
