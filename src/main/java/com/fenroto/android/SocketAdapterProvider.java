/*
 * One method: a TLS socket goes in and its adapter comes out.
 */
package com.fenroto.android;

import javax.net.ssl.SSLSocket;

/**
 * Gives the socket adapter for a TLS socket.
 */
public interface SocketAdapterProvider {
    SocketAdapter openOrWrap(SSLSocket socket);
}
