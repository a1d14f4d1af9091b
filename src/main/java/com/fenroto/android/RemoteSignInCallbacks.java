package com.fenroto.android;

import android.os.IInterface;

/**
 * Callbacks the sign-in service calls across its binder.
 */
public interface RemoteSignInCallbacks extends IInterface {
}
