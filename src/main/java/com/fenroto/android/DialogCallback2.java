/*
 * One callback method that takes the pressed button's index.
 */
package com.fenroto.android;

/**
 * Receives the choice made in an app dialog (ActionSheetDialog, AlertDialog2): the index of the
 * button pressed.
 */
public interface DialogCallback2 {
    void onItemClick(int index);
}
