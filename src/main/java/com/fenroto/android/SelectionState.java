/*
 * Holds the photo picker's settings as static mutable fields shared by every caller, along with
 * helpers that derive modes from them. Other classes read these fields directly, so a change made
 * here carries over to later picks.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectionState {
    public static int singleSelect = 1;
    public static int pickMode = 1;
    public static int selectMode = 1;
    public static String currentAlbum = null;
    public static final ArrayList selectedPhotos = new ArrayList();
    public static String title = "";
    public static String fileProviderAuthority = "com.fenroto.android.fileProvider";
    public static boolean cropFlag;
    public static boolean cameraFlag = false;
    public static long videoOnly = 1;
    public static List mimeTypes = new ArrayList();
    public static int maxCount = 1;
    public static boolean previewFlag = false;
    public static boolean cameraEnabled = false;
    public static boolean showPuzzle = true;
    public static boolean originalFlag = false;
    public static boolean compressFlag = false;
    public static long maxFileSize = Long.MAX_VALUE;
    public static boolean sortEnabled = true;
    public static ConfigDispatcher imageLoader = null;
    public static boolean resultEnabled = true;

    /**
     * Always returns false.
     */
    public static boolean isDebugMode() {
        return false;
    }

    /**
     * Tests selectMode rather than singleSelect, and is true only when it equals 1.
     */
    public static boolean isSingleSelect() {
        return selectMode == 1;
    }

    /**
     * True only when exactly one mime type is set and it equals "video"; an entry that is not a
     * String fails the cast.
     */
    public static boolean isVideoOnly() {
        return (mimeTypes.size() == 1 && ((String) mimeTypes.get(0)).equals("video"));
    }

}
