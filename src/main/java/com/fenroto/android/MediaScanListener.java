/*
 * Once MediaScannerConnection finishes scanning a file, broadcasts MEDIA_SCANNER_SCAN_FILE for the
 * resulting Uri through the stored activity context.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Context context;

    public MediaScanListener(Activity activity) {
        this.context = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(uri);
        this.context.sendBroadcast(mediaScanIntent);
    }
}
