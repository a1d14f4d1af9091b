/*
 * The constructor wraps the given EditText in an InputDialog. The holder and the wrapper both keep
 * final references, so they point at the same field for their whole lives.
 */
package com.fenroto.android;

import android.widget.EditText;

/**
 * Holds a confirm dialog that asks for a text first; its input gets the keyboard once the dialog
 * is shown (ActionRunnable type 21).
 */
public final class ConfirmHolder {
    /** The shown dialog's input field. */
    public static final class InputDialog {
        public final EditText input;

        public InputDialog(EditText input) {
            this.input = input;
        }
    }

    public final InputDialog dialog;

    public ConfirmHolder(EditText input) {
        this.dialog = new InputDialog(input);
    }
}
