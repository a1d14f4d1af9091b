package com.fenroto.android;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

/**
 * A snackbar shown at the top of a parent view (easysnackbar's TopSnackbar): it slides in once
 * laid out, stays for its duration (kept by JsScope) and is removed when dismissed.
 */
public final class TopSnackbar {
    /** The bar's view: tells its one layout listener of the first layout pass. */
    public static final class SnackbarLayout extends FrameLayout {
        private View.OnLayoutChangeListener layoutListener;

        public SnackbarLayout(Context context) {
            super(context);
        }

        public void setOnLayoutChangeListener(View.OnLayoutChangeListener listener) {
            if (layoutListener != null) {
                removeOnLayoutChangeListener(layoutListener);
            }
            layoutListener = listener;
            if (listener != null) {
                addOnLayoutChangeListener(listener);
            }
        }
    }

    public final ViewGroup parent;
    public final SnackbarLayout view;
    public final AccessibilityManager accessibilityManager;
    /** True: the bar slides out from the top edge; false: it rises from below its place. */
    public boolean enabled = true;
    public long durationMillis = 2000L;
    public final JsScope.Callback managerCallback = this::dispatchDismiss;

    public TopSnackbar(ViewGroup parent, View content) {
        this.parent = parent;
        this.view = new SnackbarLayout(parent.getContext());
        this.view.addView(content);
        this.accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** Adds the bar to its parent; it animates in on its first layout pass. */
    public void show() {
        view.setOnLayoutChangeListener(new LayoutChangeHandler(0, this));
        parent.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Slides the bar down from above the top edge into place. */
    public void animateOut() {
        slide(-view.getHeight(), 0);
    }

    /** Slides the bar up from its own height below into place. */
    public void animateIn() {
        slide(view.getHeight(), 1);
    }

    private void slide(int from, int kind) {
        view.setTranslationY(from);
        ValueAnimator animator = ValueAnimator.ofInt(from, 0);
        animator.setDuration(250L);
        animator.addUpdateListener(new AnimationUpdater(this, kind));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                showNext();
            }
        });
        animator.start();
    }

    /** The bar is in place: its timeout starts. */
    public void showNext() {
        JsScope.getInstance().show(managerCallback, durationMillis);
    }

    /** Removes the bar; event tells why (0 swiped or hidden, 2 timed out). */
    public void dispatchDismiss(int event) {
        JsScope.getInstance().onDismissed(managerCallback);
        parent.removeView(view);
    }
}
