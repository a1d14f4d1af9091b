/*
 * Immutable value that holds eight report fields and supports value equality, hashing, a text form
 * and conversion to a mutable AlertOverlay builder. session and ndkPayload may be null. The five
 * String fields are dereferenced in equals and hashCode, so a null there throws
 * NullPointerException.
 */
package com.fenroto.android;

// 构建应用信息 集合 BUILD APPLICATION INFORMATION SET
public final class AppBuildInfo extends Encodings {
    public final String sdkVersion;
    public final String gmpAppId;
    public final int platform;
    public final String installationUuid;
    public final String buildVersion;
    public final String displayVersion;
    public final StyleInfo session;
    public final PaintHolder ndkPayload;

    public AppBuildInfo(String sdkVersion, String gmpAppId, int platform, String installationUuid, String buildVersion, String displayVersion, StyleInfo session, PaintHolder ndkPayload) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
    }

    /**
     * Each field is copied by position into a builder field with a different name, for example
     * sdkVersion into activity and ndkPayload into touchListener. The assignment order is
     * therefore the whole mapping and must be kept in step with the builder.
     */
    public final AlertOverlay toBuilder() {
        AlertOverlay builder = new AlertOverlay();
        builder.activity = this.sdkVersion;
        builder.alertView = this.gmpAppId;
        builder.alertParams = this.platform;
        builder.percentView = this.installationUuid;
        builder.titleView = this.buildVersion;
        builder.msgView = this.displayVersion;
        builder.closeView = this.session;
        builder.touchListener = this.ndkPayload;
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof Encodings) {
                Encodings that = (Encodings)o;
                // The check above accepts any Encodings, but this cast requires AppBuildInfo.
                // Another Encodings subclass throws ClassCastException here instead of returning
                // false.
                AppBuildInfo that2 = (AppBuildInfo) that;
                if (this.sdkVersion.equals(that2.sdkVersion) && this.gmpAppId.equals(that2.gmpAppId) && this.platform == that2.platform && this.installationUuid.equals(that2.installationUuid) && this.buildVersion.equals(that2.buildVersion) && this.displayVersion.equals(that2.displayVersion)) {
                    // Breaking out of this labelled block falls through to return false, so the
                    // method only returns true once both nullable fields match. Two nulls count as
                    // equal.
                    nullableFields: {
                        StyleInfo session = this.session;
                        StyleInfo otherSession = that2.session;
                        if (session == null) {
                            if (otherSession != null) {
                                break nullableFields;
                            }
                        } else if (!session.equals(otherSession)) {
                            break nullableFields;
                        }

                        PaintHolder ndkPayload = this.ndkPayload;
                        PaintHolder otherNdkPayload = that2.ndkPayload;
                        if (ndkPayload == null) {
                            if (otherNdkPayload == null) {
                                return true;
                            }
                        } else if (ndkPayload.equals(otherNdkPayload)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and then XOR-ing its hash, and null
        // nullable fields add 0. For example, the first step turns h = 1 into 1000003 ^
        // sdkVersion.hashCode(). Overflow wraps silently. The fields are the same ones equals
        // compares, so equal objects hash alike.
        int h = 1;
        h *= 1000003;
        h ^= this.sdkVersion.hashCode();
        h *= 1000003;
        h ^= this.gmpAppId.hashCode();
        h *= 1000003;
        h ^= this.platform;
        h *= 1000003;
        h ^= this.installationUuid.hashCode();
        h *= 1000003;
        h ^= this.buildVersion.hashCode();
        h *= 1000003;
        h ^= this.displayVersion.hashCode();
        h *= 1000003;
        StyleInfo session = this.session;
        h ^= session == null ? 0 : session.hashCode();
        h *= 1000003;
        PaintHolder ndkPayload = this.ndkPayload;
        h ^= ndkPayload == null ? 0 : ndkPayload.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The prefix before the brace is fixed text and does not follow the class name.
        return "CrashlyticsReport{sdkVersion=" + this.sdkVersion + ", gmpAppId=" + this.gmpAppId + ", platform=" + this.platform + ", installationUuid=" + this.installationUuid + ", buildVersion=" + this.buildVersion + ", displayVersion=" + this.displayVersion + ", session=" + this.session + ", ndkPayload=" + this.ndkPayload + "}";
    }
}
