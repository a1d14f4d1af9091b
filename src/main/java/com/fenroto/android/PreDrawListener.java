/*
 * One pre-draw listener with two modes, chosen by the constructor used. Mode 0 watches a
 * FabRotationHelper's view rotation. Mode 1 holds a ViewSizeDeterminer weakly; once the view's
 * size is known, it delivers the size to every pending SizeReadyCallback and unregisters itself.
 * Both modes return true, so drawing is never cancelled.
 */
package com.fenroto.android;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Decides how target is cast: a FabRotationHelper directly for 0, a WeakReference to a
     * ViewSizeDeterminer for 1.
     */
    public final int mode;
    public final Object target;

    public PreDrawListener(ViewSizeDeterminer determiner) {
        this.mode = 1;
        // The weak reference keeps the listener from holding the determiner alive; once it is
        // cleared, each pass does nothing.
        this.target = new WeakReference(determiner);
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.mode) {
            case 0:
                FabRotationHelper host = (FabRotationHelper) this.target;
                float rotation = host.view.getRotation();
                // Only a change in rotation triggers updateFromViewRotation().
                if (host.rotation != rotation) {
                    host.rotation = rotation;
                    host.updateFromViewRotation();
                }
                return true;
            default:
                // Level 2 is Log.VERBOSE.
                if (Log.isLoggable("ViewTarget", 2)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
                }
                ViewSizeDeterminer resolver = (ViewSizeDeterminer) ((WeakReference) this.target).get();
                if (resolver != null) {
                    ArrayList callbacks = resolver.callbacks;
                    if (!callbacks.isEmpty()) {
                        View view = resolver.view;
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Padding is passed so getTargetDimen can derive the size from the view's
                        // width, its layout width and the horizontal padding; the height below
                        // uses the vertical padding.
                        int width = resolver.getTargetDimen(view.getWidth(), layoutParams != null ? layoutParams.width : 0, view.getPaddingLeft() + view.getPaddingRight());
                        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                        int height = resolver.getTargetDimen(view.getHeight(), layoutParams2 != null ? layoutParams2.height : 0, view.getPaddingBottom() + view.getPaddingTop());
                        // Integer.MIN_VALUE is accepted besides positive sizes; zero or any other
                        // negative value waits for a later pre-draw.
                        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                            // A copy is iterated, so callbacks may change the list during
                            // onSizeReady.
                            Iterator it = new ArrayList(callbacks).iterator();
                            while (it.hasNext()) {
                                SizeReadyCallback callback = (SizeReadyCallback) it.next();
                                callback.onSizeReady(width, height);
                            }
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            // removeOnPreDrawListener throws on a dead observer, hence the isAlive
                            // check.
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnPreDrawListener(resolver.layoutListener);
                            }
                            resolver.layoutListener = null;
                            // Cleared after delivery, so each callback receives the size once.
                            callbacks.clear();
                        }
                    }
                }
                return true;
        }
    }

    public PreDrawListener(FabRotationHelper host) {
        this.mode = 0;
        this.target = host;
    }
}
