/*
 * Opens the app's store listing, falling back from the store app to the web.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the app store (to update or rate it): the Play Store app when it is
 * there, else the store's web page.
 */
public final class Navigator {

    public static void open(Activity activity) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Restricts the intent to the Play Store app. When that app is missing, startActivity
        // throws and the catch opens the web page for the same package name.
        intent.setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
