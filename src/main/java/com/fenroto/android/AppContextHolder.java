/*
 * Reads package information through the held context's package manager; the context field must be
 * set before any call.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Holds the application context and reads package information through its package manager.
 */
public final class AppContextHolder {
    public Context context;

    /**
     * Takes the flags before the name, the reverse of PackageManager.getPackageInfo. A package
     * that is not installed throws NameNotFoundException.
     */
    public final PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
