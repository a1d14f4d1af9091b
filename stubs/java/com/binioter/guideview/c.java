/*
 * Stand-in for the guide builder of the GuideView library (com.binioter.guideview, class c in
 * its published build), which no package registry serves. Written from the app's calls:
 * g(view) sets the view to highlight, e(px) the padding around it, c() makes the overlay hide
 * the target's surroundings, f() lets taps outside the components through, d() makes a tap on
 * the overlay close the guide, a(component) adds content, b() builds the guide once.
 */
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class c {
    /** True once b() has built the guide; a used builder must not be configured again. */
    public boolean b;
    /** Listener told when the guide shows and closes; kept for the caller. */
    public Object d;

    View target;
    int padding;
    boolean overlayTarget;
    boolean outsideTouchable;
    boolean autoDismiss;
    final List<Component> components = new ArrayList<>();

    /**
     * None of these setters checks b, while the library's builder throws once the guide is built.
     */
    public c g(View view) {
        this.target = view;
        return this;
    }

    public c c() {
        this.overlayTarget = true;
        return this;
    }

    public c e(int padding) {
        this.padding = padding;
        return this;
    }

    public c f() {
        this.outsideTouchable = true;
        return this;
    }

    public c d() {
        this.autoDismiss = true;
        return this;
    }

    public c a(Component component) {
        components.add(component);
        return this;
    }

    public b b() {
        b = true;
        return new b(this);
    }
}
