/*
 * The same single lookup as ThumbnailQuery, under the name queryThumbnail.
 */
package com.fenroto.android;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the thumbnail rows of a media store item.
 */
public interface ThumbnailSource {
    Cursor queryThumbnail(Uri uri);
}
