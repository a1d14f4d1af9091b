/*
 * Every call to getConstantState makes a new DrawableStateWrapper around this same drawable.
 */
package com.fenroto.android;

import android.graphics.drawable.Drawable;

/**
 * A drawable that shares itself as its constant state.
 */
public abstract class BaseDrawable extends Drawable {
    @Override
    public ConstantState getConstantState() {
        return new DrawableStateWrapper(this);
    }
}
