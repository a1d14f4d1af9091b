/*
 * Supplies the dialog this fragment shows: a preset dialog is returned as is, otherwise an empty
 * AlertDialog is built from the host activity and kept for reuse, and cancel events are forwarded
 * to an optional listener.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public final class AlertDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;

    public AlertDialogFragment() {}

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        // With no preset dialog, showsDialog is turned off and the AlertDialog is created on the
        // first call, then reused on later ones.
        if(dialog == null) {
            this.setShowsDialog(false);
            if(this.alertDialog == null) {
                Activity activity = this.getActivity();
                FileUtils.checkNotNull(activity);
                this.alertDialog = new AlertDialog.Builder(activity).create();
            }

            dialog = this.alertDialog;
            return dialog;
        }
        return dialog;
    }

    public AlertDialog alertDialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancel events are ignored while no listener is set.
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if(cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    public AlertDialogFragment(int i) {}
}
