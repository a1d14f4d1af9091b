/*
 * On Enter, tries to hide the soft keyboard for the view and swallows any exception. Every key,
 * Enter included, returns false, so no key event is consumed.
 */
package com.fenroto.android;

import android.view.KeyEvent;
import android.view.View;

public final class KeyEnterListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            try {
                InputMethodUtil.hideSoftInput(0, v);
            } catch (Exception e) {
            }
            return false;
        }
        return false;
    }
}
