/*
 * Value object for the app identity of a session. Two instances are equal when all three strings
 * match, nulls included, and toString prints every field.
 */
package com.fenroto.android;

/**
 * The app part of a session: its id and version.
 */
public final class AppData {
    public final String appIdentifier;
    public final String versionCode;
    public final String versionName;

    public AppData(String appIdentifier, String versionCode, String versionName) {
        this.appIdentifier = appIdentifier;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AppData)) {
            return false;
        }
        AppData other = (AppData) obj;
        // Objects.equals treats two null fields as equal, so partly filled instances still compare
        // without a NullPointerException.
        return java.util.Objects.equals(this.appIdentifier, other.appIdentifier) && java.util.Objects.equals(this.versionCode, other.versionCode) && java.util.Objects.equals(this.versionName, other.versionName);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the three fields that equals compares, so equal instances always share a
        // hash code in hash-based collections.
        return java.util.Objects.hash(this.appIdentifier, this.versionCode, this.versionName);
    }

    @Override
    public final String toString() {
        return "AppData{appIdentifier=" + this.appIdentifier + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + "}";
    }
}
