/*
 * Two callbacks: one receives the share level chosen for an invitee, the other reports a refused
 * permission.
 */
package com.fenroto.android;

/**
 * Told of the share permission level chosen for an invitee, and that a runtime permission the
 * feature needs was refused.
 */
public interface PermissionListener {
    void setInviteeStatus(int status);

    void showPermissionDenied();
}
