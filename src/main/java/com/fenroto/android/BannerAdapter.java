package com.fenroto.android;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.BasePageView;

/**
 * Pager adapter by kind: 0 the step pages of AddDeviceActivity (position = the page's index
 * tag, so pages stay where they were created), 1 the banners of a BannerView (endless: the
 * position wraps round the banner list).
 */
public final class BannerAdapter extends PagerAdapter {
    public final Object owner;
    public final int kind;

    public BannerAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final int getCount() {
        if (kind == 0) {
            return ((AddDeviceActivity) owner).pageMap.size();
        }
        return ((com.fenroto.android.widget.BannerView) owner).banners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages that moved or went away are placed again on every data change. */
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (kind == 0) {
            view = ((AddDeviceActivity) owner).findPageByTag(position);
        } else {
            com.fenroto.android.widget.BannerView bannerView = (com.fenroto.android.widget.BannerView) owner;
            android.widget.ImageView image = new android.widget.ImageView(container.getContext());
            image.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            image.setTag(bannerView.banners.get(position % bannerView.banners.size()));
            view = image;
        }
        if (view == null) {
            view = new View(container.getContext());
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
