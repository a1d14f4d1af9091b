/*
 * Listens to a floating button's hide animation and keeps the host's animation state in step:
 * start sets state 1 and stores the running animator, and end resets both. A cancel is remembered,
 * so a cancelled run leaves visibility alone and sends no onHidden.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityListener extends AnimatorListenerAdapter {
    public final FloatingButtonHost host;
    public final boolean show;
    public final Parser callback;
    public boolean cancelled;

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        FloatingButtonHost floatingButtonHost = this.host;
        floatingButtonHost.animState = 0;
        floatingButtonHost.currentAnimator = null;
        if (!this.cancelled) {
            boolean z = this.show;
            // show true leaves the view GONE (8) and false leaves it INVISIBLE (4); the callback
            // pair supplies the listener and the button passed to onHidden.
            int i = z ? 8 : 4;
            floatingButtonHost.view.internalSetVisibility(i, z);
            Parser callback = this.callback;
            if (callback != null) {
                ((BufferHelper) callback.first).onHidden((FloatingActionButton) callback.second);
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        FloatingButtonHost floatingButtonHost = this.host;
        floatingButtonHost.view.internalSetVisibility(0, this.show);
        floatingButtonHost.animState = 1;
        floatingButtonHost.currentAnimator = animator;
        // Reset so a reused listener does not keep an earlier cancel.
        this.cancelled = false;
    }

    public FabVisibilityListener(
            final FloatingButtonHost floatingButtonHost,
            final boolean show,
            final Parser visibilityChangedListener) {
        this.host = floatingButtonHost;
        this.show = show;
        this.callback = visibilityChangedListener;
    }
}
