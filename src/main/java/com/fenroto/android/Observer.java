/*
 * Two version lookups keyed by module id; only the remote one takes a forceStaging flag.
 */
package com.fenroto.android;

import android.content.Context;

/**
 * Reads the local and the remote version of a dynamically loaded module.
 */
public interface Observer {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
