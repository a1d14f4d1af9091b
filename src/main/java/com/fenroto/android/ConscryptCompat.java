/*
 * Checks the bundled Conscrypt library: whether its version is recent enough, and whether okhttp's
 * Conscrypt platform reports support.
 */
package com.fenroto.android;

import okhttp3.internal.platform.ConscryptPlatform;

import org.conscrypt.Conscrypt;

public abstract class ConscryptCompat {

    /**
     * Returns whether the bundled Conscrypt is version 2.1.0 or newer.
     */
    public static boolean isConscryptVersionSupported() {
        Conscrypt.Version version = Conscrypt.version();
        // Compared field by field, e.g. 3.0.0 passes at major, 2.0.9 fails at minor, 2.1.x reaches
        // the patch check.
        if (version.major() != 2) {
            return version.major() > 2;
        }
        if (version.minor() != 1) {
            return version.minor() > 1;
        }
        return version.patch() >= 0;
    }

    public static boolean isEnabled() {
        // Delegates entirely to okhttp's ConscryptPlatform support check.
        return ConscryptPlatform.Companion.isSupported();
    }
}
