/*
 * Registers the stub under its interface descriptor in the constructor, so a query for that
 * descriptor on this binder finds the object locally. asBinder then returns the stub itself.
 */
package com.fenroto.android;

import android.os.Binder;
import android.os.IBinder;

/**
 * Local end of an account accessor binder.
 */
public abstract class AccountAccessorStub extends Binder implements AccountAccessor {
    /** Transaction code of the account request. */
    public static final int STUB_ID = 2;

    public AccountAccessorStub() {
        attachInterface(this, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
