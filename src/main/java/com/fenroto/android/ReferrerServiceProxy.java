/*
 * Wraps a remote IBinder as a ReferrerService, passing remote, descriptor and mode unchanged to
 * BinderProxyBase.
 */
package com.fenroto.android;

import android.os.IBinder;

/**
 * Client-side proxy of the Play Store's install referrer service.
 */
public final class ReferrerServiceProxy extends BinderProxyBase implements ReferrerService {
    public ReferrerServiceProxy(IBinder remote, String descriptor, int mode) {
        super(remote, descriptor, mode);
    }
}
