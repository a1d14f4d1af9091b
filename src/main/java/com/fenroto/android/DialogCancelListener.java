/*
 * onClick dismisses the held dialog the same way for every kind.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.view.View;

/** Cancel button of a bottom dialog: closes it. */
public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCancelListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
