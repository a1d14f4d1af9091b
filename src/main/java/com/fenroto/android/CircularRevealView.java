/*
 * Contract for a view that takes part in a circular reveal. Callers set and read the reveal
 * geometry, the scrim colour and an overlay drawable, and can build or destroy a cache of the
 * view's drawing.
 */
package com.fenroto.android;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public interface CircularRevealView {
    void buildCircularRevealCache();

    void draw(Canvas canvas);

    void destroyCircularRevealCache();

    boolean isOpaque();

    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void setCircularRevealScrimColor(int color);

    void setRevealInfo(RevealInfo revealInfo);
}
