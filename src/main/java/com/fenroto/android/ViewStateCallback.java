/*
 * Connects a TopSnackbar to panel events. When the hide animation ends, the view is hidden if it
 * is still attached and a dismiss with code 0 is dispatched. States 1 and 2 pause the manager's
 * timeout, 0 restores it, and any other state changes nothing.
 */
package com.fenroto.android;

import android.view.View;

public final class ViewStateCallback implements PanelStateListener {
    public final TopSnackbar owner;

    public ViewStateCallback(TopSnackbar owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(View view) {
        TopSnackbar panel = owner;
        if (view.getParent() != null) {
            // Only a view still attached to a parent is set to GONE; the dismiss is dispatched
            // either way.
            view.setVisibility(8);
        }
        panel.dispatchDismiss(0);
    }

    @Override
    public final void onStateChanged(int i) {
        TopSnackbar owner = this.owner;
        if (i != 0) {
            if (i == 1 || i == 2) {
                JsScope.getInstance().pauseTimeout(owner.managerCallback);
                return;
            }
            return;
        }
        JsScope.getInstance().restoreTimeout(owner.managerCallback);
    }
}
