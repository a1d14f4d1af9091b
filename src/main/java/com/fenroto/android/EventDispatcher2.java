/*
 * Serves the measurement host with small checks and conversions: whether the caller holds a
 * permission, whether the measurement receiver and service are enabled in the manifest, whether
 * stored app ids changed, how parameter values are put into a Bundle, and how a result reaches a
 * BundleListener. sanitizeParamValue and putParam work as a pair: the first reduces a value to a
 * String, Long, Integer, Double, Float or null, and the second stores it under the matching Bundle
 * type. Every answer is wrapped in a fresh Bundle and passed through sendBundle.
 */
package com.fenroto.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;

/**
 * Helpers of the measurement host: permission and manifest checks, parameter values, events,
 * and the answers handed back to a caller's BundleListener (the value under "r").
 */
public final class EventDispatcher2 extends BaseInitializer {
    /** Longest text kept in a parameter value. */
    public static final int MAX_TEXT_LENGTH = 100;

    public EventDispatcher2(MeasurementHost host) {
        super(host);
    }

    @Override
    public final boolean doInitialize() {
        // Returns false in every case; the dispatcher keeps no state that needs setting up.
        return false;
    }

    /** Sets the dispatcher up; DispatchRunnable counts it. It needs no state of its own. */
    public final void initialize() {
    }

    public final boolean hasPermission(String permission) {
        Context context = ((MeasurementHost) this.host).context;
        // checkCallingOrSelfPermission passes when either the IPC caller or this process holds the
        // permission, so inside the app's own process the result follows the app's own grant.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Looks the class up as a service when service is true, else as a broadcast receiver, in this
     * package's manifest, and returns its enabled flag; an undeclared component raises
     * NameNotFoundException, which counts as disabled.
     */
    private static boolean isComponentEnabled(Context context, String className, boolean service) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName name = new ComponentName(context, className);
            return service ? packageManager.getServiceInfo(name, 0).enabled : packageManager.getReceiverInfo(name, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isReceiverEnabled(Context context) {
        return isComponentEnabled(context, "com.google.android.gms.measurement.AppMeasurementReceiver", false);
    }

    public static boolean isServiceEnabled(Context context) {
        return isComponentEnabled(context, "com.google.android.gms.measurement.AppMeasurementService", true);
    }

    /**
     * Whether the app ids differ from the stored ones: the GMP ids when either is set, else the
     * AdMob ids. Nothing stored yet is no change.
     */
    public static boolean hasAppIdChanged(String gmpAppId, String storedGmpAppId, String admobAppId, String storedAdmobAppId) {
        // With nothing stored there is nothing to compare, so a first run never counts as a
        // change, whatever ids are passed.
        if (TextUtils.isEmpty(storedGmpAppId) && TextUtils.isEmpty(storedAdmobAppId)) {
            return false;
        }
        // GMP ids take precedence: once either side has one, the AdMob ids are ignored, so gmp "a"
        // against stored "b" gives true even when the AdMob ids match.
        if (!TextUtils.isEmpty(gmpAppId) || !TextUtils.isEmpty(storedGmpAppId)) {
            return !TextUtils.equals(gmpAppId, storedGmpAppId);
        }
        // Reached only when both GMP ids are empty; TextUtils.equals treats two nulls as equal, so
        // null AdMob ids on both sides give false.
        return !TextUtils.equals(admobAppId, storedAdmobAppId);
    }

    /** A parameter value as it is kept: numbers and booleans as they are, text cut to length. */
    public final Object sanitizeParamValue(Object value, String name) {
        // A String is also a CharSequence; text longer than 100 characters keeps only its first
        // 100, so 150 characters become indexes 0 to 99.
        if (value instanceof String || value instanceof CharSequence) {
            String text = String.valueOf(value);
            return text.length() > MAX_TEXT_LENGTH ? text.substring(0, MAX_TEXT_LENGTH) : text;
        }
        // These four number types pass through unchanged; other Number kinds such as Short or Byte
        // fall through to null.
        if (value instanceof Long || value instanceof Integer || value instanceof Double || value instanceof Float) {
            return value;
        }
        if (value instanceof Boolean) {
            // Booleans become 1 or 0 as Long, so putParam stores them with putLong.
            return ((Boolean) value) ? 1L : 0L;
        }
        // Null and any other type give null, which putParam then skips.
        return null;
    }

    /** Puts a sanitized value into the bundle under its type. */
    public final void putParam(Object value, String name, Bundle bundle) {
        // Integer widens to long and Float to double, so the bundle only ever holds long, double
        // and String parameter values.
        if (value instanceof Long) {
            bundle.putLong(name, (Long) value);
        } else if (value instanceof Integer) {
            bundle.putLong(name, (Integer) value);
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else if (value instanceof Float) {
            bundle.putDouble(name, (Float) value);
        } else if (value != null) {
            bundle.putString(name, String.valueOf(value));
        }
    }

    /** An event with a copy of the parameters. checkName is kept for callers; names are not checked. */
    public final zzaw createEvent(String name, Bundle params, String origin, long time, boolean checkName) {
        // Wraps a new Bundle built from params, or an empty one when params is null, so later
        // edits to the caller's bundle do not reach the event.
        return new zzaw(name, new zzau(params == null ? new Bundle() : new Bundle(params)), origin, time);
    }

    public final void sendBundle(BundleListener listener, Bundle bundle) {
        try {
            // A RemoteException from the listener is logged as a warning and not rethrown, so a
            // caller that has gone away cannot fail the call.
            listener.onBundle(bundle);
        } catch (RemoteException e) {
            ((MeasurementHost) this.host).diagnostics.warn.logArg(e, "Error returning bundle value to wrapper");
        }
    }

    public final void returnLong(BundleListener listener, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("r", value);
        sendBundle(listener, bundle);
    }

    /** Hands the app instance id (null when none) to the caller. */
    public final void complete(String value, BundleListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        sendBundle(listener, bundle);
    }

    /** A parameter name as it is shown in the log. */
    public final String sanitizeParamName(String name) {
        // Returns the name unchanged; nothing is masked before it is logged.
        return name;
    }

    /** An app id as it is shown in the log. */
    public final String sanitizeAppId(String appId) {
        return appId;
    }
}
