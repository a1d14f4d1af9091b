/*
 * When the editor shows, focuses the name field, moves the cursor to the end of its text and asks
 * the input manager for the keyboard. Otherwise it leaves hiding the keyboard to ScreenHelper.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;

/** Opens the keyboard on the name field when the editor shows, and hides it when it closes. */
public final class EditModeListener {
    public final SettingCameraActivity activity;

    public EditModeListener(SettingCameraActivity activity) {
        this.activity = activity;
    }

    public void onEditModeChanged(boolean showing) {
        if (showing) {
            activity.nameEditText.requestFocus();
            // Selecting at the text length places the cursor at the end, after the fifth character
            // of a five-character name.
            activity.nameEditText.setSelection(activity.nameEditText.getText().length());
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, in which case the keyboard is simply not
            // requested.
            if (imm != null) {
                imm.showSoftInput(activity.nameEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            ScreenHelper.hideKeyboard(activity);
        }
    }
}
