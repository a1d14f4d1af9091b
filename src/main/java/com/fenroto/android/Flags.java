package com.fenroto.android;

import android.os.Build;

public abstract class Flags {
    /**
     * The immutable PendingIntent flag exists only from API 23; older versions get 0 so the flag
     * is left out.
     */
    public static final int FLAG_IMMUTABLE = Build.VERSION.SDK_INT >= 23 ? 67108864 : 0;
}
