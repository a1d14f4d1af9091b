/*
 * Shows and hides a sheet made of three views and records whether it is visible. The callback is
 * optional and set after construction; it is told to turn the nickname controls on or off.
 */
package com.fenroto.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The nickname sheet of the profile screen: a panel over a dimming mask. Showing it enables the
 * nickname field through the callback; hiding it disables the field and closes the keyboard.
 */
public final class SheetController {
    public final LinearLayout sheetLayout;
    public final LinearLayout sheetItemLayout;
    public final View mask;
    public final LinearLayout panelLayout;
    public boolean visible;
    public RequestCallback callback;

    public SheetController(LinearLayout sheetLayout, LinearLayout sheetItemLayout, View mask, LinearLayout panelLayout) {
        this.sheetLayout = sheetLayout;
        this.sheetItemLayout = sheetItemLayout;
        this.mask = mask;
        this.panelLayout = panelLayout;
    }

    public final void show() {
        visible = true;
        sheetLayout.setVisibility(View.VISIBLE);
        mask.setVisibility(View.VISIBLE);
        panelLayout.setVisibility(View.VISIBLE);
        // callback may be null until it is assigned, so both show and hide check it.
        if (callback != null) {
            callback.setConfirmEnabled(true);
        }
    }

    public final void hide() {
        visible = false;
        // The keyboard is dismissed before any view is hidden, with the sheet layout passed as the
        // view it is hidden for.
        InputMethodUtil.hide(0, sheetLayout);
        if (callback != null) {
            callback.setEnabledState(false);
        }
        // Views are hidden in the reverse of show's order: panel, mask, then sheet.
        panelLayout.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        sheetLayout.setVisibility(View.GONE);
    }
}
