/*
 * Called directly from ProgressHelper.setProgress, on whichever thread set the value.
 */
package com.fenroto.android;

/** Told each time a ProgressHelper moves its progress (0 to 100). */
public interface ProgressListener {
    void onProgress(int progress);
}
