package com.fenroto.android;

import android.content.Context;

/**
 * Chooses between the local and the remote version of a dynamically loaded module.
 */
public interface VersionSelector {
    ComparisonResult compareVersions(Context context, String moduleId, Observer versions);
}
