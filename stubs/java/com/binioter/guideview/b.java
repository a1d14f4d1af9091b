/*
 * Stand-in for the guide overlay of the GuideView library (com.binioter.guideview, class b in
 * its published build), which no package registry serves. b(activity) lays a dimmed overlay over
 * the activity with the builder's components under the highlighted view; a() removes it.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class b {
    private final c config;
    private FrameLayout overlay;

    b(c config) {
        this.config = config;
    }

    /** Shows the guide over the activity's content. */
    public void b(Activity activity) {
        if (overlay != null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        // The dim covers the whole window, target included, and c's overlayTarget is never read;
        // the library's mask leaves the highlighted view undimmed.
        overlay.setBackgroundColor(Color.argb(0xB0, 0, 0, 0));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            content.addView(component.getView(inflater));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (config.target != null) {
            int[] location = new int[2];
            config.target.getLocationInWindow(location);
            params.leftMargin = Math.max(0, location[0] - config.padding);
            params.topMargin = location[1] + config.target.getHeight() + config.padding;
        }
        overlay.addView(content, params);
        overlay.setClickable(!config.outsideTouchable);
        if (config.autoDismiss) {
            overlay.setOnClickListener(v -> a());
        }
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Closes the guide. */
    public void a() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
    }
}
