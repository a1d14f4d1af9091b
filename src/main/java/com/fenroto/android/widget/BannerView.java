/*
 * A carousel that reads the banner list from the ad of type 3 each time it is made visible. It
 * then rebuilds one indicator dot per banner, attaches the shared adapter to the ViewPager and
 * schedules an automatic page change 10 seconds later on the main thread. showDot marks the
 * current page's dot and restartAutoScroll resets the timer; both are public, so the page-change
 * listener and the scroll task built with this view can call them. A companion view set through
 * setView_bak mirrors this view's visibility.
 */
package com.fenroto.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenroto.android.R;
import com.fenroto.android.entity.ADBean;
import com.fenroto.android.entity.BannerBean;
import com.fenroto.android.DispatchRunnable2;
import com.fenroto.android.AdManager;
import com.fenroto.android.Logger;
import com.fenroto.android.BannerAdapter;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.PageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {

    public final String logTag = "BannerView ";

    public View backView;
    public ViewPager pager;
    public LinearLayout dotsLayout;
    /**
     * In milliseconds, so the next automatic scroll comes 10 seconds after the last restart.
     */
    public final int autoScrollDelay = 10_000;
    public final ArrayList<BannerBean> banners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Integer.MAX_VALUE / 2 is 1073741823.
     */
    public int centerPosition = Integer.MAX_VALUE / 2;
    public final BannerAdapter adapter = new BannerAdapter(this, 1);
    public final DispatchRunnable2 autoScrollTask = new DispatchRunnable2(4, this);

    public BannerView(Context context) {
        super(context);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_banner, this, true);
        RelativeLayout root = findViewById(R.id.root_banner);
        pager = findViewById(R.id.pager_main_banner);
        dotsLayout = findViewById(R.id.layout_dots);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
    }

    public final void showDot(int position) {
        try {
            Logger.debug(logTag + "showDot index:" + position);
            // Selects only the child at position and clears the rest; a position outside
            // 0..childCount-1 leaves no dot selected, and with no dots the loop does nothing.
            int childCount = dotsLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                dotsLayout.getChildAt(i).setSelected(i == position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setView_bak(View view) {
        backView = view;
    }

    public final void restartAutoScroll() {
        Logger.trace();
        if (handler != null) {
            // Removing the pending task first keeps at most one scroll queued, so each call only
            // pushes the next scroll back by another 10 seconds.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, autoScrollDelay);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            ADBean.ListDTO mainView = AdManager.getInstance().getAdByType(3);
            // Without an ad of type 3, the previous banner list and pager stay as they were.
            if (mainView != null) {
                List<BannerBean> data = mainView.getMessage().getBanner_page();
                banners.clear();
                if (data != null) banners.addAll(data);
                // An empty or null list leaves the pager untouched, even though the old banners
                // were already cleared.
                if (banners.size() > 0) {
                    int count = banners.size();
                    dotsLayout.removeAllViews();
                    // A single banner gets no indicator, since the old dots were removed above.
                    if (count >= 2) {
                        final int diam = DensityUtils.dp2px(5f);
                        // One LayoutParams object is shared by every dot: a 5 dp square with 5 dp
                        // margins on each side, so neighbouring dots sit 10 dp apart.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.width = diam;
                        params.height = diam;
                        params.leftMargin = diam;
                        params.rightMargin = diam;
                        for (int i = 0; i < count; i++) {
                            TextView view = new TextView(getContext());
                            view.setBackgroundResource(R.drawable.action_dot_bg);
                            view.setLayoutParams(params);
                            dotsLayout.addView(view);
                        }
                        // The pager is about to jump to a new item, so the first dot is marked.
                        showDot(0);
                        Logger.trace();
                    }

                    pager.setAdapter(adapter);
                    restartAutoScroll();
                    // max 2147483647
                    centerPosition = Integer.MAX_VALUE / 2 - 1;
                    // Starts at 1073741823 - 1 = 1073741822, far from both ends of the index
                    // range.
                    pager.setCurrentItem(centerPosition);
                }
            }
        }
        // The companion view follows every visibility change, not only VISIBLE.
        if (backView != null) {
            backView.setVisibility(visibility);
        }
    }

}
