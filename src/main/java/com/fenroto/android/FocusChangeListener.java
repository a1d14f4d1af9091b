/*
 * One listener class with two focus behaviours, chosen by kind at construction. The no-argument
 * constructor gives kind 0 with no target.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenroto.xm_share.InviteDeviceSelectActivity;

/**
 * Focus listener of an input field: kind 4 (invite e-mail) opens the list of e-mails used before
 * while the field has focus; the plain one (new camera's name) closes the keyboard when the field
 * loses focus.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener() {
        this(0, null);
    }

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // For kind 4, target must be an InviteDeviceSelectActivity. hasFocus is passed through, so
        // both gaining and losing focus reach the activity.
        if (this.kind == 4) {
            ((InviteDeviceSelectActivity) this.target).toggleEmailList(hasFocus);
            return;
        }
        // Every other kind acts only when focus is lost; gaining focus does nothing.
        if (!hasFocus) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, in which case the keyboard is left as it is.
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
