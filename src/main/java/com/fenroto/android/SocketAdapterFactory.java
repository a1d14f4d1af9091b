/*
 * matchesSocket tells whether this factory handles a given socket, and openOrWrap then builds that
 * socket's adapter.
 */
package com.fenroto.android;

import javax.net.ssl.SSLSocket;

/**
 * Makes the socket adapter of a TLS socket once it is known which implementation the socket is
 * (OkHttp's deferred socket adapter factory).
 */
public interface SocketAdapterFactory {
    boolean matchesSocket(SSLSocket socket);

    SocketAdapter openOrWrap(SSLSocket socket);
}
