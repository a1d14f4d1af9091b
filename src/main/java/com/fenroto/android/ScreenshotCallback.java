/*
 * Once both snapshot files exist, asks the media scanner to index the given paths so they appear
 * in the gallery, then shows a toast saying they were saved.
 */
package com.fenroto.android;

import android.media.MediaScannerConnection;

import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;

/**
 * Runs after a LiveActivity snapshot wrote both pictures (main and deputy lens): adds them to the
 * phone's gallery and tells the user they were saved.
 */
public final class ScreenshotCallback implements Runnable {
    public final LiveActivity activity;
    public final String[] paths;

    public ScreenshotCallback(LiveActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public final void run() {
        // With null MIME types and a null completion callback, the scanner infers the types from
        // the file extensions and no result is awaited.
        MediaScannerConnection.scanFile(this.activity, this.paths, null, null);
        ToastUtil.show(R.string.text_save_succeed);
    }
}
