/*
 * Turns the fade view to 180 degrees when the popup opens and back to 0 when it closes;
 * textWatcher is built with this presenter.
 */
package com.fenroto.android;

import android.view.View;

/**
 * End-icon delegate of a dropdown text field: the arrow icon follows whether the popup shows.
 */
public final class DropdownPresenter {
    /** The icon view faded by the animation. */
    public final View fadeView;
    public final AutoCompleteHolder textWatcher = new AutoCompleteHolder(this);
    public boolean popupShowing;
    public boolean textChanged;

    public DropdownPresenter(View fadeView) {
        this.fadeView = fadeView;
    }

    /** Turns the arrow to match the popup. */
    public final void onPopupStateChanged(boolean showing) {
        // Example: with popupShowing false, showing true rotates to 180, while showing false
        // leaves the rotation untouched.
        if (showing != this.popupShowing) {
            this.fadeView.setRotation(showing ? 180f : 0f);
        }
    }
}
