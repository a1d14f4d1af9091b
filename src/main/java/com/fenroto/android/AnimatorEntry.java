/*
 * Immutable holder: the kind constructor leaves states and animator null, and the animator
 * constructor sets kind to 0.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;

/**
 * A tagged value handed between the player parts: an animator with the view states it runs for
 * (AnimatorTracker), or a bare kind code passed with a frame result or a finished save
 * (9 live thumbnail saved, 14 settings guide, 19 decoder frame).
 */
public final class AnimatorEntry {
    public final int kind;
    public final int[] states;
    /**
     * transient keeps the animator out of Java serialization.
     */
    public final transient ValueAnimator animator;

    public AnimatorEntry(int kind) {
        this.kind = kind;
        this.states = null;
        this.animator = null;
    }

    public AnimatorEntry(int[] states, ValueAnimator animator) {
        this.kind = 0;
        this.states = states;
        this.animator = animator;
    }
}
