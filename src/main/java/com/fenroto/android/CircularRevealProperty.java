/*
 * Property adapter that lets property animations read and write a CircularRevealWidget's reveal
 * info through one shared instance.
 */
package com.fenroto.android;

import android.util.Property;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public final class CircularRevealProperty extends Property {
    /**
     * Shared instance typed to RevealInfo values under the name circularReveal.
     */
    public static final CircularRevealProperty CIRCULAR_REVEAL = new CircularRevealProperty(RevealInfo.class, "circularReveal");

    public CircularRevealProperty(Class cls, String name) {
        super(cls, name);
    }

    @Override
    public final Object get(Object obj) {
        // A target that is not a CircularRevealWidget throws ClassCastException here and in set.
        return ((CircularRevealWidget) obj).getRevealInfo();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((CircularRevealWidget) obj).setRevealInfo((RevealInfo) obj2);
    }
}
