/*
 * Stores kind but dismisses the dialog whatever the kind and whichever button was pressed.
 */
package com.fenroto.android;

import android.content.DialogInterface;

/**
 * Cancel button of a system alert dialog (kind 1: the Bluetooth permission hint): closes it.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
