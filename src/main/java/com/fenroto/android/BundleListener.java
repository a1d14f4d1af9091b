/*
 * Callback that receives a Bundle and may throw RemoteException while handling it.
 */
package com.fenroto.android;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Receives the bundle a measurement call answers with.
 */
public interface BundleListener {
    void onBundle(Bundle bundle) throws RemoteException;
}
