/*
 * Builds the intent for a service binding from stored fields. The flags field is never put on the
 * intent.
 */
package com.fenroto.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * What to bind to: a component, or an action served by a package, with the bind flags.
 */
public final class BindingConfig {
    public final String action;
    public final String packageName;
    public final ComponentName componentName;
    public final int flags;

    public BindingConfig(String action, String packageName, ComponentName componentName, int flags) {
        this.action = action;
        this.packageName = packageName;
        this.componentName = componentName;
        this.flags = flags;
    }

    public final Intent createIntent(Context context) {
        // When a component is set, it alone decides the target, and action and package are
        // ignored.
        if (this.componentName != null) {
            return new Intent().setComponent(this.componentName);
        }
        // Otherwise the intent names the action and is limited to that package.
        return new Intent(this.action).setPackage(this.packageName);
    }
}
