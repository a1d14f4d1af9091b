/*
 * Holds a single process-wide static string, currentAlbum; the private constructor stops
 * instances.
 */
package com.fenroto.android;

/**
 * Settings of the photo picker (EasyPhotos): the FileProvider authority it shares picked and
 * captured files under.
 */
public final class PhotoPickerConfig {
    public static String currentAlbum;

    private PhotoPickerConfig() {
    }
}
