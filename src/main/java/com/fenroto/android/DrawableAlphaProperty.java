/*
 * Exposes a Drawable's alpha as an Integer Property named "drawableAlphaCompat", shared through
 * DRAWABLE_ALPHA so animators can read and set it.
 */
package com.fenroto.android;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property {
    public static final DrawableAlphaProperty DRAWABLE_ALPHA;

    static {
        DrawableAlphaProperty property = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");
        new WeakHashMap<>();
        DRAWABLE_ALPHA = property;
    }

    public DrawableAlphaProperty(Class type, String name) {
        super(type, name);
    }

    /**
     * Both get and set cast blindly, so the target must be a Drawable and the value an Integer.
     */
    @Override
    public final Object get(Object object) {
        return ((Drawable) object).getAlpha();
    }

    @Override
    public final void set(Object object, Object object2) {
        ((Drawable) object).setAlpha((Integer) object2);
    }
}
