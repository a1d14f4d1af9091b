/*
 * When a ViewPager's adapter is replaced, passes the new adapter and the populate flag to
 * tabLayout.j, but only if that pager is the same object as tabLayout.V.
 */
package com.fenroto.android;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabAdapterChangeListener implements ViewPager.OnAdapterChangeListener {
    public final TabLayout tabLayout;
    /**
     * Read on each adapter change, so it must be set before the change happens.
     */
    public boolean populate;

    public TabAdapterChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter2) {
        TabLayout tabLayout = this.tabLayout;
        // Compared by identity, so changes on any other pager are ignored.
        if (tabLayout.V == viewPager) {
            tabLayout.j(pagerAdapter2, this.populate);
        }
    }
}
