package com.fenroto.android;

import android.os.IInterface;

/**
 * Gives a client the account it signed in with, across a binder.
 */
public interface AccountAccessor extends IInterface {
}
