/*
 * A single callback; each dialog sets the meaning of its action codes.
 */
package com.fenroto.android;

/**
 * Told which action of a dialog the user chose.
 */
public interface DialogResultCallback {
    void onResult(int action);
}
