/*
 * Answers configuration questions for a MeasurementHost by reading its context's manifest
 * meta-data, flag values and Android system properties. Every lookup fails soft: a missing
 * package, key or reflection target gives null, false or an empty string instead of an exception.
 * getBoolean reads the meta-data again on every call, so nothing is cached between calls.
 */
package com.fenroto.android;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The measurement settings: the app's manifest meta-data, the flags and system properties.
 */
public final class MeasurementConfig extends MeasurementComponent {
    /** The measurement library version written to the startup log. */
    public static final long VERSION = 74029L;

    public MeasurementConfig(MeasurementHost host) {
        super(host);
    }

    private Bundle metaData() {
        MeasurementHost host = (MeasurementHost) this.host;
        try {
            ApplicationInfo info = host.context.getPackageManager().getApplicationInfo(host.context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** A boolean of the manifest meta-data, or null when the manifest does not set it. */
    public final Boolean getBoolean(String key) {
        Bundle metaData = metaData();
        if (metaData == null || !metaData.containsKey(key)) {
            return null;
        }
        // Checking containsKey first keeps an unset key apart from one set to false, since
        // Bundle.getBoolean alone returns false for both.
        return metaData.getBoolean(key);
    }

    /** Whether screens are reported on their own; on unless the manifest turns it off. */
    public final boolean isMeasurementEnabled() {
        Boolean enabled = getBoolean("google_analytics_automatic_screen_reporting_enabled");
        // Unset counts as on: null or TRUE give true, and only an explicit false gives false.
        return enabled == null || enabled;
    }

    /** Whether a boolean flag is on; appId names an app whose own setting would win (none here). */
    public final boolean isEnabled(String appId, Flag flag) {
        Object value = flag.get();
        // A flag holding anything other than a Boolean, null included, reads as off. appId is
        // never consulted.
        return value instanceof Boolean && (Boolean) value;
    }

    /** Whether the manifest defers collection until the app allows it. */
    public final boolean hasDeferredSetting() {
        // Boolean.TRUE.equals treats null as false, so deferral stays off unless the manifest sets
        // it to true.
        return Boolean.TRUE.equals(getBoolean("google_analytics_deferred_analytics_collection"));
    }

    /** This is the measurement client in the app, not the service side. */
    public final boolean isServiceSide() {
        return false;
    }

    public final long checkVersion() {
        return VERSION;
    }

    /** A system property (as adb shell setprop sets it), or "" when it can't be read. */
    public final String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. The
            // second argument is the default returned when the key is unset.
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
