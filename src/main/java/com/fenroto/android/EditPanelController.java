/*
 * Shows and hides an input panel laid over page content. show() makes the panel frame, panel and
 * dimmed area visible and, when a callback is set, posts it to run 200 ms later on the panel.
 * hide() closes the soft keyboard, hides the panel pieces and makes the page content visible
 * again. A tap on the dimmed area reaches hide() through onClick, and showing records which of the
 * two ran last.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * The input panel laid over the add-device pages: editLayout is the panel, topLayout the dimmed
 * area above it (a tap there closes it), rawLayout the page content under it and rootLayout the
 * whole panel frame. When the panel opens, the callback (the screen's ConfigType) is run to focus
 * the right field and show the keyboard.
 */
public final class EditPanelController implements View.OnClickListener {

    public final LinearLayout rawLayout;
    public final LinearLayout editLayout;
    public final View topLayout;
    public final LinearLayout rootLayout;
    /**
     * Set this before show() so that it gets posted; when it is null, show() posts nothing.
     */
    public ConfigType callback;
    public boolean showing;

    public EditPanelController(LinearLayout rawLayout, LinearLayout editLayout, View topLayout, LinearLayout rootLayout) {
        this.rawLayout = rawLayout;
        this.editLayout = editLayout;
        this.topLayout = topLayout;
        this.rootLayout = rootLayout;
        // topLayout is optional and every use of it is null-checked; without it, no tap on this
        // class closes the panel.
        if (topLayout != null) {
            topLayout.setOnClickListener(this);
        }
    }

    public final void show() {
        showing = true;
        rootLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.VISIBLE);
        if (topLayout != null) {
            topLayout.setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            // The callback is wrapped in ActionRunnable with code 1 and queued on editLayout, so
            // it runs on the UI thread 200 ms after the panel was made visible.
            editLayout.postDelayed(new ActionRunnable(1, callback), 200L);
        }
    }

    public final void hide() {
        showing = false;
        // The keyboard is dismissed through editLayout's window token before the views are hidden;
        // if no InputMethodManager comes back, the views are still hidden.
        InputMethodManager imm = (InputMethodManager) editLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editLayout.getWindowToken(), 0);
        }
        // editLayout becomes INVISIBLE and keeps its space, while the dimmed area and the frame
        // become GONE.
        editLayout.setVisibility(View.INVISIBLE);
        if (topLayout != null) {
            topLayout.setVisibility(View.GONE);
        }
        rootLayout.setVisibility(View.GONE);
        rawLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        hide();
    }
}
