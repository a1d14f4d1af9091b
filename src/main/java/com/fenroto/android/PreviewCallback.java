/*
 * Keeps the preview screen typed as Object, so users must cast it.
 */
package com.fenroto.android;

/** Links the photo preview screen to the zoom of the photo it shows. */
public final class PreviewCallback {
    public final Object activity;

    public PreviewCallback(Object activity) {
        this.activity = activity;
    }
}
