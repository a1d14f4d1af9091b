/*
 * A callback interface with one method that flips the player controls between shown and hidden.
 */
package com.fenroto.android;

/**
 * Shows or hides the player's on-screen controls.
 */
public interface ControlsListener {
    void toggleControlsVisibility();
}
