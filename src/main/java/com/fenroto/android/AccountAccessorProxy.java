/*
 * Adds no behaviour of its own: the remote binder, interface descriptor and mode all go straight
 * to BinderProxyBase.
 */
package com.fenroto.android;

import android.os.IBinder;

/**
 * Client-side proxy of an account accessor living in another process.
 */
public final class AccountAccessorProxy extends BinderProxyBase implements AccountAccessor {
    public AccountAccessorProxy(IBinder remote, String descriptor, int mode) {
        super(remote, descriptor, mode);
    }
}
