/*
 * A concrete BinderProxyBase that only forwards binder, descriptor and mode to the superclass
 * constructor.
 */
package com.fenroto.android;

import android.os.IBinder;

public final class ServiceBinderProxy extends BinderProxyBase {
    public ServiceBinderProxy(IBinder iBinder, String descriptor, int mode) {
        super(iBinder, descriptor, mode);
    }
}
