/*
 * Serves the pages of two different pagers through one adapter, switched on kind, which also
 * decides how owner is cast. Kind 0 asks AddDeviceActivity for the view tagged with the position
 * and reports the page map's size as the count. Kind 1 builds a fresh ImageView for every
 * position, loads the banner image into it and adds a tap handler. Both kinds make every page
 * placed again on a data change. Both kinds detach a view from any old parent before adding it to
 * the container.
 */
package com.fenroto.android;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenroto.android.entity.BannerBean;
import com.fenroto.android.widget.BannerView;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;

/**
 * Pager adapter by kind: 0 the step pages of AddDeviceActivity (position = the page's index
 * tag, so pages stay where they were created), 1 the banners of a BannerView (endless: the
 * position wraps round the banner list; a tap opens the banner's page).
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
        // Any kind other than 0 is treated as a banner pager.
        if (kind == 0) {
            return ((AddDeviceActivity) owner).pageMap.size();
        }
        // An empty banner list gives 0 so that nothing is created. Any banners give
        // Integer.MAX_VALUE, so the user can swipe on and on without reaching an end.
        return ((BannerView) owner).banners.isEmpty() ? 0 : Integer.MAX_VALUE;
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
            // The position is used as the page's tag, so a tag with no page gives null here.
            view = ((AddDeviceActivity) owner).findPageByTag(position);
        } else {
            BannerView bannerView = (BannerView) owner;
            // The position wraps round the list: with 3 banners, position 7 shows banner 7 % 3 =
            // 1, the second one.
            final BannerBean banner = bannerView.banners.get(position % bannerView.banners.size());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(banner.getImage(), image);
            // A tap opens the banner's page, if it has one.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(banner.getUrl())) {
                        Intent intent = new Intent(v.getContext(), WebActivity.class);
                        intent.putExtra("url", banner.getUrl());
                        v.getContext().startActivity(intent);
                    }
                }
            });
            view = image;
        }
        // A missing step page gets an empty placeholder view, so the pager still holds something
        // at that position.
        if (view == null) {
            view = new View(container.getContext());
        }
        // A view can have only one parent. A step page kept by the activity may still sit in an
        // old container, and addView would throw if it were not removed from there first.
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
