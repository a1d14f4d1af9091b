/*
 * Builds a new Uri on every call, with the name encoded by Uri.encode so it stays within one path
 * segment.
 */
package com.fenroto.android;

import android.net.Uri;

/**
 * Content URI under which the measurement flags are stored.
 */
public final class FlagUris {
    public static Uri contentUri() {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode("com.google.android.gms.measurement"));
    }
}
