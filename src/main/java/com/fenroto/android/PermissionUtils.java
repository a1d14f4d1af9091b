/*
 * Checks each requested runtime permission against the activity and asks the system only for the
 * ones not yet granted, under the fixed REQUEST_CODE so the activity can match the answer.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/** Runtime permission requests of the screens. */
public final class PermissionUtils {
    /** Request code of request; the result reaches the activity's onRequestPermissionsResult. */
    public static final int REQUEST_CODE = 100;

    private PermissionUtils() {
    }

    /** Asks for those of permissions that are not granted yet; asks nothing when all are. */
    public static void request(Activity activity, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is granted, or the array is empty, no request is made, so the
        // activity gets no result for this call.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
