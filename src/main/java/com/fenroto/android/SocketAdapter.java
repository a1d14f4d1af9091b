package com.fenroto.android;

/**
 * OkHttp's TLS socket adapter for one platform socket class (ALPN, SNI, the chosen protocol); the
 * work is OkHttp's own (okhttp3.internal.platform.android.SocketAdapter).
 */
public interface SocketAdapter extends okhttp3.internal.platform.android.SocketAdapter {
}
