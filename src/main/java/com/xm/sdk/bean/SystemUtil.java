/*
 * Static lookups of phone facts from Build and of app facts from the given context. Nothing is
 * cached, so each call reads the current values.
 */
package com.xm.sdk.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** Phone and app facts for the SDK's user agent. */
public final class SystemUtil {

    private SystemUtil() {
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getAppName(Context context) {
        // Loads the label from the application info; String.valueOf turns a null label into
        // "null".
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks only for the basic package info, which is enough for versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the app's own package cannot be found.
            return "";
        }
    }
}
