/*
 * Names the storage types that consent covers; each key is the Bundle key that
 * ConsentSettings.fromBundle reads.
 */
package com.fenroto.android;

/**
 * The kinds of storage a user can allow or deny to measurement, with their bundle keys.
 */
public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");

    public final String key;

    ConsentType(String key) {
        this.key = key;
    }
}
