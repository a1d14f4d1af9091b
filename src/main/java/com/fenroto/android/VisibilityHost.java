package com.fenroto.android;

import android.animation.Animator;
import android.widget.TextView;

/**
 * The caption area of a text field: which caption shows (displayedState), the animation running
 * between captions, and the error or helper message view.
 */
public class VisibilityHost {
    public int displayedState;
    public Animator animator;
    public TextView messageView;
}
