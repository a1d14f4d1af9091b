/*
 * Wraps GoogleApiAvailabilityLight behind one shared instance. Status checks and resolution
 * intents are passed straight through to it. A problem can be shown to the user as a notification
 * carrying the library's error text.
 */
package com.fenroto.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Checks whether Google Play services can be used, handing on to GoogleApiAvailabilityLight, and
 * tells the user when it needs fixing.
 */
public final class ApiAvailability {
    public static final ApiAvailability INSTANCE = new ApiAvailability();
    public final GoogleApiAvailabilityLight light = GoogleApiAvailabilityLight.getInstance();

    /** 0 when usable, else the ConnectionResult code of the problem. */
    public final int getStatusCode(int minVersionCode, Context context) {
        // The arguments are reordered to match the library's order, with context first.
        return this.light.isGooglePlayServicesAvailable(context, minVersionCode);
    }

    public final Intent getErrorResolutionIntent(int statusCode, Context context, String trackingSource) {
        return this.light.getErrorResolutionIntent(context, statusCode, trackingSource);
    }

    /** Posts a notification that opens the fix when tapped. */
    public final void showErrorNotification(Context context, int statusCode, PendingIntent resolution) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "com.google.android.gms.availability";
        // Channels are required from Android 8.0, so the channel is created there, and only when
        // missing.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Before API 26 the builder takes no channel id.
        android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new android.app.Notification.Builder(context, channelId)
                : new android.app.Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Google Play services")
                .setContentText(this.light.getErrorString(statusCode))
                .setAutoCancel(true);
        // Without a resolution, tapping the notification opens nothing.
        if (resolution != null) {
            builder.setContentIntent(resolution);
        }
        // A fixed id, so a later call replaces the shown notification instead of adding another.
        manager.notify(39789, builder.build());
    }
}
