/*
 * Two display callbacks: one shows the permission explanation dialog, the other shows the refusal
 * message.
 */
package com.fenroto.android;

/**
 * Shows the outcome of a permission request to the user: the dialog that explains why the
 * permission is needed, or the message that it was refused.
 */
public interface PermissionResultListener {
    void showDialog();

    void showErrorMessage();
}
