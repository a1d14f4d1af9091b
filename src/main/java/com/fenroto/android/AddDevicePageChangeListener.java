/*
 * Listens to an AddDeviceActivity's ViewPager and, on each page selection, records the new page
 * index on the activity and logs it beside the activity's current step; scroll events are ignored.
 */
package com.fenroto.android;

import androidx.viewpager.widget.ViewPager;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;

public final class AddDevicePageChangeListener implements ViewPager.OnPageChangeListener {

    public final AddDeviceActivity activity;

    public AddDevicePageChangeListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) { }

    @Override
    public final void onPageScrolled(int position1, float positionOffset, int i2) { }

    @Override
    public final void onPageSelected(int position2) {
        // The index is stored before logging, so the log line shows the page just selected.
        activity.currentPage = position2;
        Logger.log("onPrev Current:" + activity.currentStep + "  mCurrentPage:" + activity.currentPage);
    }
}
