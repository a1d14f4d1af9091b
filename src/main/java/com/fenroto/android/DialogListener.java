/*
 * A single callback with no arguments, called after a dialog or sheet closes.
 */
package com.fenroto.android;

/**
 * Told when a dialog or sheet was dismissed.
 */
public interface DialogListener {
    void onDismiss();
}
