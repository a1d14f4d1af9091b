/*
 * Lazily creates one AppContextHolder shared by the whole process. The INSTANCE monitor guards
 * creation, so concurrent first calls build the holder only once.
 */
package com.fenroto.android;

import android.content.Context;

public final class SingletonRegistry {
    public AppContextHolder contextHolder = null;
    public static final SingletonRegistry INSTANCE = new SingletonRegistry();

    public static AppContextHolder getContextHolder(Context applicationContext) {
        SingletonRegistry singletonRegistry = INSTANCE;
        synchronized (singletonRegistry) {
            if (singletonRegistry.contextHolder == null) {
                AppContextHolder contextHolder = new AppContextHolder();
                // Stores the application context when one exists, so the holder keeps no
                // shorter-lived context. Later calls return the first holder and ignore their
                // argument.
                if (applicationContext.getApplicationContext() != null) {
                    applicationContext = applicationContext.getApplicationContext();
                }
                contextHolder.context = applicationContext;
                singletonRegistry.contextHolder = contextHolder;
            }
            return singletonRegistry.contextHolder;
        }
    }
}
