/*
 * Reads media metadata through a MediaMetadataRetriever that is released on every path, errors
 * included.
 */
package com.fenroto.android;

import android.media.MediaMetadataRetriever;

/** Facts about local media files. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** Play length of the audio or video file at path in ms; 0 for a picture or a file that can't be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back as decimal text, for example "12345" becomes 12345 ms; a
            // file without that key gives 0.
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                // Errors from release are swallowed, so they cannot replace the value already
                // being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
