/*
 * Holds the three views of a player overlay and, on the playback screen, a link back to that
 * screen.
 */
package com.fenroto.android;

import android.view.View;

/**
 * The overlay of a full-screen player: its controls bar, the lock icon that keeps the bar as it is
 * while shown, and the footer; a tap on the video toggles them (RequestCallback).
 */
public final class ControlsContainer {
    /** The playback screen the overlay belongs to, whose title time follows the controls bar. */
    public static final class PlaybackRef {
        /**
         * Typed as Object, so callers cast it to the playback screen type.
         */
        public final Object target;

        public PlaybackRef(Object target) {
            this.target = target;
        }
    }

    public final View controlsBar;
    public final View lockIcon;
    public final View footerView;
    /** Set on the playback screen only. */
    public PlaybackRef playbackRef;

    /**
     * Takes the three views; playbackRef stays null until it is assigned afterwards.
     */
    public ControlsContainer(View controlsBar, View lockIcon, View footerView) {
        this.controlsBar = controlsBar;
        this.lockIcon = lockIcon;
        this.footerView = footerView;
    }
}
