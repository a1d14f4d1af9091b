/*
 * Passes a binder, a string and an int unchanged to BinderProxyBase.
 */
package com.fenroto.android;

import android.os.IBinder;

public final class BinderSession extends BinderProxyBase {
    public BinderSession(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
