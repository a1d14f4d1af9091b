/*
 * Handles message 1 by running the availability check against the application context. For a
 * resolvable status, it builds a pending intent from the resolution intent when one exists and
 * passes both to showErrorNotification; any other message is only logged as a warning.
 */
package com.fenroto.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Handler that, on message 1, checks the {@link ApiAvailability} status and shows an error
 * notification for status codes the user can resolve.
 */
public final class ErrorResolutionHandler extends Handler {
    public final ApiAvailability availability;
    public final Context appContext;

    public ErrorResolutionHandler(ApiAvailability availability, Context context) {
        // Binds to the calling thread's looper, or to the main looper when that thread has none,
        // so construction works from any thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        // Only the application context is kept, not the context passed in.
        appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int connectionStatusCode = availability.getStatusCode(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE, appContext);
                // Only codes 1, 2, 3 and 9 lead to a notification; every other code returns
                // without doing anything.
                if (connectionStatusCode == 1 ||
                        connectionStatusCode == 2 ||
                        connectionStatusCode == 3 ||
                        connectionStatusCode == 9) {
                    Context context = appContext;
                    ApiAvailability availability = this.availability;
                    Intent errorResolutionIntent = availability.getErrorResolutionIntent(connectionStatusCode, context, "n");
                    // With no resolution intent, the notification gets a null pending intent;
                    // otherwise the pending intent uses request code 0 and is made immutable.
                    availability.showErrorNotification(context, connectionStatusCode, errorResolutionIntent == null
                            ? null
                            : PendingIntent.getActivity(context, 0, errorResolutionIntent, 134217728 | Flags.FLAG_IMMUTABLE));
                    return;
                }
                return;
            default:
                Log.w("GoogleApiAvailability", new StringBuilder(50)
                        .append("Don't know how to handle this message: ")
                        .append(msg.what)
                        .toString());
        }
    }
}
