/*
 * Builds the text form of a bitmap pool key: size 4096 with ARGB_8888 gives "[4096](ARGB_8888)".
 */
package com.fenroto.android;

import android.graphics.Bitmap;

/**
 * Describes a bitmap pool key as "[size](config)".
 */
public final class KeyFormatter {
    public static String format(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }
}
