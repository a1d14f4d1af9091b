package com.fenroto.android;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Stands for Glide's ViewTarget size determiner: finds the size an image should load at for view
 * a, for the callbacks in b, waiting for layout through the pre-draw listener c.
 */
public class wa1 {
    public final View a;
    public final ArrayList b = new ArrayList();
    public ViewTreeObserver.OnPreDrawListener c;

    public wa1(View view) {
        this.a = view;
    }

    /**
     * One dimension of the target: the layout size less padding, else the view size less padding,
     * else the screen's longer side for WRAP_CONTENT, else 0 (not known yet).
     */
    public int a(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        if (!this.a.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            WindowManager windowManager = (WindowManager) this.a.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return Math.max(size.x, size.y);
        }
        return 0;
    }
}
