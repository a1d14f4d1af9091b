package com.fenroto.android;

/**
 * Told that a runtime permission the feature needs was refused.
 */
public interface PermissionListener {
    void showPermissionDenied();
}
