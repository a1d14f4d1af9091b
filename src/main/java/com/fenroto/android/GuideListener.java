/*
 * Turns a tap on guide content into a call on the held guide object.
 */
package com.fenroto.android;

import com.binioter.guideview.b;

/** Closes the live screen's spotlight guide when its content is tapped. */
public final class GuideListener implements GuideClickListener {
    public final b guide;

    public GuideListener(b guide) {
        this.guide = guide;
    }

    @Override
    public void onClick() {
        // Every tap is forwarded to the guide's a() with no further check.
        guide.a();
    }
}
