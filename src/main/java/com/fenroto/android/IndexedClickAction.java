/*
 * Dismisses the soft keyboard and clears focus when a page background is tapped.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap on a page background (index says which page): closes the soft keyboard and takes the
 * focus off the input fields.
 */
public final class IndexedClickAction implements View.OnClickListener {
    public final int index;

    public IndexedClickAction(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Passing the tapped view's window token closes the keyboard for that window,
            // whichever field opened it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Searches from the root view, since the focused field is usually not the tapped view
        // itself.
        View focused = view.getRootView().findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
