/*
 * Converts user consent between three forms: a Bundle of "granted"/"denied" strings, a compact
 * stored string, and this immutable value with one nullable Boolean per ConsentType. fromBundle
 * and fromString build values, and encode writes the stored form back. isGranted answers per type
 * and reads null as granted.
 */
package com.fenroto.android;

import android.os.Bundle;

import java.util.Objects;

/**
 * What the user allowed measurement to store: for each ConsentType granted, denied or not set
 * (null, which counts as granted). Stored as "G1" and one character per type: 1, 0 or -.
 */
public final class ConsentSettings {
    /**
     * Both types are unset, so isGranted is true for each; it is returned for a null bundle or an
     * unreadable string.
     */
    public static final ConsentSettings DEFAULT = new ConsentSettings(null, null);

    public final Boolean adStorage;
    public final Boolean analyticsStorage;

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
        this.adStorage = adStorage;
        this.analyticsStorage = analyticsStorage;
    }

    private static Boolean parse(String value) {
        if ("granted".equals(value)) {
            return Boolean.TRUE;
        }
        if ("denied".equals(value)) {
            return Boolean.FALSE;
        }
        // Any other string, including null or a different case such as "Granted", leaves the type
        // unset.
        return null;
    }

    /** The consent in a bundle: "granted" or "denied" under each type's key. */
    public static ConsentSettings fromBundle(Bundle bundle) {
        if (bundle == null) {
            return DEFAULT;
        }
        return new ConsentSettings(parse(bundle.getString(ConsentType.AD_STORAGE.key)), parse(bundle.getString(ConsentType.ANALYTICS_STORAGE.key)));
    }

    private static Boolean fromChar(char c) {
        return c == '1' ? Boolean.TRUE : c == '0' ? Boolean.FALSE : null;
    }

    /** The consent in its stored form; anything else is the default. */
    public static ConsentSettings fromString(String text) {
        // The string needs the prefix plus both type characters, so "G1" or "G10" is too short and
        // gives the default; characters after the fourth are ignored.
        if (text == null || text.length() < 4 || !text.startsWith("G1")) {
            return DEFAULT;
        }
        // Example: "G10-" gives ad storage denied and analytics unset. Any character other than 1
        // or 0 reads as unset.
        return new ConsentSettings(fromChar(text.charAt(2)), fromChar(text.charAt(3)));
    }

    private static char toChar(Boolean value) {
        return value == null ? '-' : value ? '1' : '0';
    }

    /** The stored form, read back by fromString. */
    public final String encode() {
        // Ad storage comes first, then analytics. Granted ad storage with unset analytics gives
        // "G11-", which fromString turns back into an equal value.
        return "G1" + toChar(this.adStorage) + toChar(this.analyticsStorage);
    }

    public final boolean isGranted(ConsentType type) {
        // Any type other than AD_STORAGE reads the analytics field.
        Boolean value = type == ConsentType.AD_STORAGE ? this.adStorage : this.analyticsStorage;
        return value == null || value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConsentSettings)) {
            return false;
        }
        ConsentSettings other = (ConsentSettings) o;
        // Objects.equals treats two nulls as equal, so any all-unset value matches DEFAULT;
        // hashCode uses the same two fields to stay consistent with it.
        return Objects.equals(this.adStorage, other.adStorage) && Objects.equals(this.analyticsStorage, other.analyticsStorage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.adStorage, this.analyticsStorage);
    }

    @Override
    public String toString() {
        return encode();
    }
}
