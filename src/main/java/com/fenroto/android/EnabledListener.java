/*
 * Callback for whether a setting can be edited; the confirm-button hook does nothing by default.
 */
package com.fenroto.android;

/**
 * Told when an editable setting becomes editable or not, and when its confirm button may be used.
 */
public interface EnabledListener {
    void setEnabledState(boolean enabled);

    default void setConfirmEnabled(boolean enabled) {
    }
}
