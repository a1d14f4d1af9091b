/*
 * Snackbar row holding a message text and an action button, which are found by id after inflation.
 * onMeasure caps the width at maxWidth, then picks orientation and message padding from the line
 * count and the action width. It measures again only when that choice changed something. onStart
 * fades both children out and onStop fades them back in, the action only while it is visible.
 */
package com.sun.easysnackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.core.view.ViewCompat;

import com.fenroto.android.LoadingListener;
import com.google.android.material.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SnackbarContentLayout extends LinearLayout implements LoadingListener {

   public TextView messageView;
   public Button actionView;
   public final int maxWidth;
   public final int maxActionInlineWidth;

    public SnackbarContentLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnackbarLayout);
        // -1 when the attribute is absent; both limits are checked with > 0, so -1 turns the check
        // off.
        this.maxWidth = a.getDimensionPixelSize(R.styleable.SnackbarLayout_android_maxWidth, -1);
        this.maxActionInlineWidth = a.getDimensionPixelSize(R.styleable.SnackbarLayout_maxActionInlineWidth, -1);
        a.recycle();
    }

    @Override
    public final void onStart() {
        // Needs onFinishInflate to have found both child views first; the fade-out starts at once
        // and lasts 180 ms.
        messageView.setAlpha(1f);
        messageView.animate().alpha(0f)
                .setDuration(180).setStartDelay(0L).start();

        if (actionView.getVisibility() == VISIBLE) {
            actionView.setAlpha(1f);
            actionView.animate().alpha(0f)
                    .setDuration(180).setStartDelay(0L).start();
        }
    }

    @Override
    public final void onStop() {
        messageView.setAlpha(0f);
        // Fading back in waits 70 ms and then takes 180 ms.
        messageView.animate().alpha(1f)
                .setDuration(180).setStartDelay(70).start();

        if (actionView.getVisibility() == VISIBLE) {
            actionView.setAlpha(0f);
            actionView.animate().alpha(1f)
                    .setDuration(180).setStartDelay(70).start();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain these ids, because findViewById returns null otherwise.
        this.messageView = (TextView)this.findViewById(R.id.snackbar_text);
        this.actionView = (Button)this.findViewById(R.id.snackbar_action);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.maxWidth > 0 && this.getMeasuredWidth() > this.maxWidth) {
            // For example, a 900 px measurement with a 600 px cap is redone at exactly 600 px, and
            // the capped spec is kept for the final pass.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxWidth, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        int multiLineVPadding = this.getResources().getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical_2lines);
        int singleLineVPadding = this.getResources().getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical);
        // The message's text layout exists only after the measure pass above, which is why the
        // line count is read here.
        boolean isMultiLine = this.messageView.getLayout().getLineCount() > 1;
        if (isMultiLine && this.maxActionInlineWidth > 0 && this.actionView.getMeasuredWidth() > this.maxActionInlineWidth) {
            // Orientation 1 stacks the action under the message; with 24 px two-line and 14 px
            // one-line padding, the message gets 24 px top and 10 px bottom.
            if (!this.updateOrientationAndPadding(1, multiLineVPadding, multiLineVPadding - singleLineVPadding)) {
                return;
            }
        } else {
            // Otherwise the row stays horizontal with equal top and bottom message padding.
            int messagePadding = isMultiLine ? multiLineVPadding : singleLineVPadding;
            if (!this.updateOrientationAndPadding(0, messagePadding, messagePadding)) {
                return;
            }
        }

        // Reached only when orientation or padding changed, so the layout is measured again with
        // the new values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final boolean updateOrientationAndPadding(int orientation, int topPadding, int bottomPadding) {
        boolean changed = false;
        if (orientation != this.getOrientation()) {
            this.setOrientation(orientation);
            changed = true;
        }

        if (this.messageView.getPaddingTop() != topPadding || this.messageView.getPaddingBottom() != bottomPadding) {
            updateTopBottomPadding(this.messageView, topPadding, bottomPadding);
            changed = true;
        }
        return changed;
    }

    private static void updateTopBottomPadding(View view, int topPadding, int bottomPadding) {
        // Relative padding keeps its start and end values, so right-to-left layouts keep their
        // sides; otherwise left and right are copied.
        if (ViewCompat.isPaddingRelative(view)) {
            ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), topPadding, ViewCompat.getPaddingEnd(view), bottomPadding);
        } else {
            view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), bottomPadding);
        }
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getActionView() {
        return actionView;
    }
}
