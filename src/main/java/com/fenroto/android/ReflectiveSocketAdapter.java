/*
 * Thin subclass that hands socketClass to AndroidSocketAdapter, which does all the work, and also
 * lets it be used where a SocketAdapter is expected.
 */
package com.fenroto.android;

import okhttp3.internal.platform.android.AndroidSocketAdapter;

/**
 * Drives the TLS extensions of an OpenSSLSocketImpl class through reflection, handed on to OkHttp's
 * AndroidSocketAdapter.
 */
public final class ReflectiveSocketAdapter extends AndroidSocketAdapter implements SocketAdapter {
    public ReflectiveSocketAdapter(Class socketClass) {
        super(socketClass);
    }
}
