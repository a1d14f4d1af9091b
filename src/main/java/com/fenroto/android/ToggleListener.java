package com.fenroto.android;

/**
 * Told when an edit field is turned on or off. The second form (turning editing on starts the
 * edit) has an empty default, so an implementer overrides only what it needs.
 */
public interface ToggleListener {
    void onEnabledChanged(boolean enabled);

    default void onEditEnabledChanged(boolean enabled) {
    }
}
