/*
 * Static helpers that store and read boolean flags in a PersistableBundle under fixed string keys,
 * pass extras to a PlaybackState builder, and set accessibility traversal order on a node.
 */
package com.fenroto.android;

import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AndroidCompatUtils {
    public static void setPlaybackExtras(PlaybackState.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    /**
     * Writes under "isImportant", the same key isImportant reads, so the two make a round trip.
     */
    public static void setImportant(PersistableBundle persistableBundle, boolean value) {
        String key = "isImportant";
        persistableBundle.putBoolean(key, value);
    }

    public static void setTraversalAfterView(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.setTraversalAfter(view);
    }

    /**
     * getBoolean returns false when the key is absent, so a bundle that was never set reads as
     * false.
     */
    public static boolean isBot(PersistableBundle persistableBundle) {
        return persistableBundle.getBoolean("isBot");
    }

    public static void setBot(PersistableBundle persistableBundle, boolean value) {
        String key = "isBot";
        persistableBundle.putBoolean(key, value);
    }

    /**
     * The view is passed first and the node second, matching setTraversalAfterView.
     */
    public static void setTraversalBeforeView(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.setTraversalBefore(view);
    }

    public static boolean isImportant(PersistableBundle persistableBundle) {
        return persistableBundle.getBoolean("isImportant");
    }

    /**
     * The key is "extraLongLived", not the method name; isLongLived reads the same key.
     */
    public static void setLongLived(PersistableBundle persistableBundle, boolean value) {
        String key = "extraLongLived";
        persistableBundle.putBoolean(key, value);
    }

    public static boolean isLongLived(PersistableBundle persistableBundle) {
        return persistableBundle.getBoolean("extraLongLived");
    }
}
