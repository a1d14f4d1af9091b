/*
 * Animation listener whose kind chooses what happens when an animation ends. Kind 0 sets fields c
 * and d of a PreviewActivity to GONE. Any other kind gives a VerificationCodeView a fixed line
 * colour, asks it to redraw and clears its animating flag. Start and repeat events do nothing.
 */
package com.fenroto.android;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import com.huantansheng.easyphotos.ui.PreviewActivity;
import com.fenroto.linaction.widget.VerificationCodeView;

public final class ViewAnimationListener implements Animation.AnimationListener {
    public final int kind;

    /**
     * Its real type must match kind, a PreviewActivity for 0 and a VerificationCodeView otherwise,
     * or the cast at animation end throws ClassCastException.
     */
    public final KeyEvent.Callback target;

    public ViewAnimationListener(KeyEvent.Callback obj, int idx) {
        this.kind = idx;
        this.target = obj;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        int i = this.kind;

        if (i == 0) {
            PreviewActivity activity = (PreviewActivity) this.target;
            activity.c.setVisibility(View.GONE);
            activity.d.setVisibility(View.GONE);
            return;
        }
        VerificationCodeView codeView = (VerificationCodeView) this.target;
        codeView.lineColor = -13527357;
        // postInvalidate schedules the redraw and may be called from any thread; animating is
        // cleared only after the new colour is set.
        codeView.postInvalidate();
        codeView.animating = false;

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Reads kind but takes no action.
        int i = this.kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int i = this.kind;
    }

    private final void ignoreEnd(Animation animation) {
    }

    private final void ignoreRepeat(Animation animation) {
    }

    private final void ignoreStart(Animation animation) {
    }

    private final void ignoreAnimation(Animation animation) {
    }
}
