package com.fenroto.android;

import android.os.Build;
import android.os.StrictMode;
import android.os.UserManager;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.Map;

/**
 * Holds a static registry map whose access is serialized on the class lock: clearRegistry is
 * static synchronized and runWithDiskReadsAllowed locks ThreadPolicyUtils.class. clearRegistry
 * clears the map only when it has no values; otherwise it checks the first value and throws.
 * runWithDiskReadsAllowed relaxes StrictMode for disk reads and restores the earlier policy
 * afterwards.
 */
public abstract class ThreadPolicyUtils {

    public static final ArrayMap sRegistry = new ArrayMap<>();

    public static synchronized void clearRegistry() {
        Map sRegistry = ThreadPolicyUtils.sRegistry;
        Iterator iterator = sRegistry.values().iterator();
        if (iterator.hasNext()) {
            StringUtils2.check(iterator.next());
            throw null;
        }
        sRegistry.clear();
    }

    // Every path ends in a NullPointerException.
    public static void runWithDiskReadsAllowed() {
        UserManager userManager = UserManagerHolder.userManager;
        if (Build.VERSION.SDK_INT >= 24) {
            throw null;
        }
        synchronized (ThreadPolicyUtils.class) {
            StringUtils2.check(sRegistry.get(null));
            // allowThreadDiskReads returns the previous policy, and the finally block reinstates
            // it even though the try block throws.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
            try{
                throw null;
            }finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        }
    }
}
