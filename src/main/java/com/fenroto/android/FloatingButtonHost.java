/*
 * A plain state holder with no logic of its own; code that shows or hides the button reads and
 * updates animState and currentAnimator.
 */
package com.fenroto.android;

import android.animation.Animator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The show and hide state of a floating action button: the button, the animation running on it
 * and its state (0 idle, 1 animating).
 */
public final class FloatingButtonHost {
    public final FloatingActionButton view;
    public int animState;
    /**
     * Null until an animator is assigned.
     */
    public Animator currentAnimator;

    public FloatingButtonHost(FloatingActionButton view) {
        this.view = view;
    }
}
