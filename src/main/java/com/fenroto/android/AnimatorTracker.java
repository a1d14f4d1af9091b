/*
 * Keeps a list of animators, each paired with the state array it was tracked with, and adds one
 * shared callback listener, built once per tracker, to every animator it tracks.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorTracker {
    public final ArrayList entries = new ArrayList();
    public ValueAnimator runningAnimator = null;
    public final AnimatorCallback listener;

    public AnimatorTracker() {
        listener = new AnimatorCallback(14, this);
    }

    public final void track(int[] states, ValueAnimator anim) {
        AnimatorEntry ent = new AnimatorEntry(states, anim);
        anim.addListener(listener);
        entries.add(ent);
    }
}
