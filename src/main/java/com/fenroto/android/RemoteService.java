/*
 * Binder interface type that adds nothing beyond IInterface.
 */
package com.fenroto.android;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
