/*
 * Sets each page's alpha to sqrt(1 - |position|), so position 0 is opaque and position 0.75 gives
 * alpha 0.5.
 */
package com.fenroto.android;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float f) {
        view.setAlpha((float) Math.sqrt(1.0f - Math.abs(f)));
    }
}
