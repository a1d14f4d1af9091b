/*
 * One listener type serves two pagers, told apart by the target's class. Only a page selection
 * acts; scrolls, state changes and targets of any other class are ignored.
 */
package com.fenroto.android;

import androidx.viewpager.widget.ViewPager;

import com.fenroto.android.widget.BannerView;
import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;

/**
 * Page changes of a pager: on the banner the dot of the new page is shown and the auto scroll
 * timer starts again; on the playback screen the event of the new page is loaded and played.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final Object target;

    public PageChangeListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.target instanceof BannerView) {
            BannerView banner = (BannerView) this.target;
            banner.centerPosition = position;
            // Positions can exceed the banner count, so the dot is the position modulo the count:
            // with 3 banners, page 7 lights dot 1. The empty check avoids a division by zero.
            if (!banner.banners.isEmpty()) {
                banner.showDot(position % banner.banners.size());
            }
            // The timer restarts on every selection, whether the change came from a swipe or from
            // the timer itself.
            banner.restartAutoScroll();
        } else if (this.target instanceof PlayBackActivity) {
            PlayBackActivity activity = (PlayBackActivity) this.target;
            // The page that is left stops and its P2P session closes before the new event loads.
            PlaybackHolder left = activity.getCurrentHolder();
            if (left != null) {
                left.setState(0, 1009);
            }
            ((BaseCameraPlayer) activity.presenter).closeConnection(2);
            // The new page becomes current before its event starts loading.
            activity.position = position;
            activity.loadDeviceAndPlay(position, 300);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
