package com.fenroto.android;

/**
 * Told how a runtime permission request ended. Both have empty defaults, so an implementer
 * overrides only what it needs.
 */
public interface PermissionCallback {
    /** Every requested permission is held. */
    default void onPermissionGranted() {
    }

    /** At least one requested permission was refused. */
    default void onPermissionDenied() {
    }
}
