package com.fenroto.android;

/**
 * The callback interface used to indicate the offset has changed.
 */
public interface OffsetListener {
    /**
     * Called when the offset has been changed.
     *
     * @param verticalOffset the vertical offset, in px
     */
    void onOffsetChanged(int verticalOffset);
}
