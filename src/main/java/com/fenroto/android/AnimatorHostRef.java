/*
 * Holds the button's shape drawable so an animation can change its elevation; null when absent.
 */
package com.fenroto.android;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * The floating action button whose shadow is animated: view is its shape drawable, whose
 * elevation the animation moves (null when it has none).
 */
public class AnimatorHostRef {
    public MaterialShapeDrawable view;
}
