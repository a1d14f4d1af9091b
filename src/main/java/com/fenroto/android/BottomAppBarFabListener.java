/*
 * Positions a floating action button for a bottom app bar. onInitialize sets the button's
 * horizontal translation from the bar's value for index, then passes a FabShowListener wrapping
 * this listener, with true, to fab.m.
 */
package com.fenroto.android;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener extends BufferHelper {
    public final BottomAppBar bottomAppBar;
    public final int index;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int index) {
        this.bottomAppBar = bottomAppBar;
        this.index = index;
    }

    @Override
    final public void onInitialize(FloatingActionButton fab) {
        int i = BottomAppBar.F;
        fab.setTranslationX(bottomAppBar.i(index));
        fab.m(new FabShowListener(this), true);
    }
}
