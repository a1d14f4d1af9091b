package com.fenroto.android;

import android.os.IInterface;

/**
 * The Play Store's install referrer service, seen across its binder.
 */
public interface ReferrerService extends IInterface {
}
