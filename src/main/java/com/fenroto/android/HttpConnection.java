/*
 * Plain state of one connection; once preventReuse is called the flag stays set, since nothing
 * here clears it.
 */
package com.fenroto.android;

/**
 * A connection to a server: its TLS handshake (null for plain HTTP), its HTTP/2 multiplexer (null
 * for HTTP/1.1), and whether it may carry another exchange.
 */
public class HttpConnection {
    public Object handshake;
    public Object multiplexer;
    public boolean noNewExchanges;

    public void preventReuse() {
        this.noNewExchanges = true;
    }
}
