/*
 * Static wrappers around single platform calls: building a DisplayCutout from insets and four
 * bounding rects, listing the calling package's historical exit reasons with no count limit, and
 * deleting a content Uri.
 */
package com.fenroto.android;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.view.DisplayCutout;

import java.util.List;

public abstract class SystemCompat {
    public static DisplayCutout createDisplayCutout(Insets insets, Rect rect, Rect rect2, Rect rect3, Rect rect4, Insets insets2) {
        return new DisplayCutout(insets, rect, rect2, rect3, rect4, insets2);
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons((String) null, 0, 0);
    }

    public static void deleteUri(ContentResolver contentResolver, Uri uri) {
        contentResolver.delete(uri, null);
    }
}
