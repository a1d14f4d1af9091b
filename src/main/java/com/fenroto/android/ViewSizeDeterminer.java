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
 * Stands for Glide's ViewTarget size determiner: finds the size an image should load at for
 * view, for the callbacks, waiting for layout through the pre-draw listener layoutListener.
 */
public class ViewSizeDeterminer {
    public final View view;
    public final ArrayList callbacks = new ArrayList();
    public ViewTreeObserver.OnPreDrawListener layoutListener;

    public ViewSizeDeterminer(View view) {
        this.view = view;
    }

    /**
     * One dimension of the target: the layout size less padding, else the view size less padding,
     * else the screen's longer side for WRAP_CONTENT, else 0 (not known yet).
     */
    public int getTargetDimen(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        if (!this.view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            WindowManager windowManager = (WindowManager) this.view.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return Math.max(size.x, size.y);
        }
        return 0;
    }
}
