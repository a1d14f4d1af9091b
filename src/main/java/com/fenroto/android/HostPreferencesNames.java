/*
 * Two parallel arrays map short event names to public ones by position; lookup works in either
 * direction when the arrays are swapped.
 */
package com.fenroto.android;

/**
 * The measurement event names: the short names the database keeps (sourceNames) and the
 * public names the EES scripts use for them (targetNames), index by index.
 */
public final class HostPreferencesNames {
    public static final String[] sourceNames = {"_e", "_s", "_f", "_v", "_ab", "_au", "_cmp", "_err", "_vs", "_ou", "_iap", "_cd", "_ae"};
    public static final String[] targetNames = {"user_engagement", "session_start", "first_open", "first_visit", "app_background", "app_update", "campaign_details", "error", "screen_view", "os_update", "in_app_purchase", "app_clear_data", "app_exception"};

    private HostPreferencesNames() {
    }

    /** The name at the same index of to as name has in from, or null when from lacks it. */
    public static String lookup(String name, String[] from, String[] to) {
        // The loop is bounded by the shorter array, so arrays of unequal length never index past
        // an end.
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            // The match is exact and case-sensitive: lookup("_s", sourceNames, targetNames) gives
            // "session_start", and lookup("session_start", targetNames, sourceNames) gives "_s".
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
